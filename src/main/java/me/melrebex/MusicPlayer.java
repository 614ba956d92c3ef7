/*
 * Plays one raw resource at a time through a MediaPlayer that is rebuilt for every new track. Play
 * releases the old player, makes a fresh one and starts a thread whose run opens the resource and
 * prepares it. onPrepared then sets isPrepared and starts playback, while onCompletion clears the
 * flag and forwards to the optional listener. Resume, and Play with the same id, act only once
 * isPrepared is set.
 */
package me.melrebex;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnCompletionListener,
		Runnable, MediaPlayer.OnPreparedListener {

	private MediaPlayer.OnCompletionListener alllistener;

	public void setAlllistener(MediaPlayer.OnCompletionListener alllistener) {
		this.alllistener = alllistener;
	}

	private MediaPlayer player;
	private Context context;
	private boolean isLoop;
	private int id;
	/**
	 * Stays false while preparation is pending or after it failed, so Resume does nothing then.
	 */
	private boolean isPrepared;// 异步准备时未准备好无法恢复
	AssetFileDescriptor descriptor;

	public MusicPlayer(Context context) {
		this.context = context;
		init();
	}

	public void init() {
		isPrepared = false;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
	}

	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		player.start();
	}

	public void run() {
		Thread.yield();
		try {
			// A later Play replaces player and id: this thread keeps the pair it read together.
			MediaPlayer player;
			AssetFileDescriptor descriptor;
			// The player and descriptor are read under the same lock Play holds while swapping
			// them.
			synchronized (this) {
				player = this.player;
				descriptor = this.descriptor = context.getResources().openRawResourceFd(id);
			}
			player.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// prepare blocks this background thread, not the caller of Play; any exception is
			// swallowed and isPrepared stays false.
			player.prepare();
			descriptor.close();
		} catch (Exception e) {
		}
	}

	public void onCompletion(MediaPlayer mp) {
		isPrepared = false;
		if (alllistener != null)
			alllistener.onCompletion(mp);
	}

	/**
	 * 播放资源
	 * 
	 * @param id
	 *            raw 资源 id
	 */

	public void Play(int id) {
		Play(id, false);
	}

	public void Play(int id, boolean isLoop) {
		synchronized (this) {
			// The same id resumes the current track once it is prepared, else loads it again.
			if (this.id == id && isPrepared) {
				Resume();
			} else {
				// FreePlayer must come before init: it releases whatever the player field holds,
				// and init overwrites that field.
				FreePlayer();
				init();
				this.id = id;
				this.isLoop = isLoop;
				player.reset();
				player.setLooping(isLoop);
				isPrepared = false;
				new Thread(this).start();
			}
		}
	}

	public void Pause() {
		if (player.isPlaying())
			player.pause();

	}

	public void Resume() {
		if (isPrepared)
			if (!player.isPlaying())
				player.start();
	}

	/**
	 * Acts only while playing; a paused player is left as is.
	 */
	public void stop() {
		if (player.isPlaying()) {
			player.stop();
			player.reset();
			isPrepared = false;
			try {
				descriptor.close();
			} catch (IOException e) {
			}
		}
	}

	public void rePlay() {
		Play(id, isLoop);
	}

	public void FreePlayer() {
		if (player.isPlaying()) {
			player.stop();
			player.reset();
		}
		// player is null afterwards, so init must run before any other call.
		player.release();
		player = null;
	}

}
