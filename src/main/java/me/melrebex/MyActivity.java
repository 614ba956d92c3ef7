/*
 * Hosts the game. onCreate fixes landscape, records the screen size with scale factors against an
 * 854x480 layout, reads the density, sets up the GameInterface library and sound flags, then
 * builds MyGameView with the menu render from State. Lifecycle and focus changes are passed to the
 * view, and a screen wake lock is held between onResume and onPause. Purchases go SMS, then
 * updataStatus on the UI thread, then GameSMS and doBilling; on success the callback posts to
 * apphandler, and State.SMS_end receives the stored sms_index. The FirstPlay preferences record
 * first play and purchase.
 */
package me.melrebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;

import st.State;

import tools.Tools;

public class MyActivity extends Activity {

	public static final float ZOOM = 1.0f;	//缩放系数
	public static MyActivity context;

	public static final int st_数据更新 = 1;
	public static final int st_提示信息 = 2;
	public static float scalex, scaley;// x,y缩放比例
	public static float dip; // 分辨率dpi
	/**是否开启了声音*/
	public static boolean isSound = false;
	public static int sms_index = 0;
	

	private MyGameView gameView;
	/**
	 * 震动*
	 */
	public static Vibrator vibrator;

	public static Handler handler;
	PowerManager.WakeLock wakeLock;
	protected static String viewUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels);
		Tools.setScreen(dm.widthPixels, dm.heightPixels);
		System.out.println(Tools.SCREEN_WIDTH);
		System.out.println(Tools.SCREEN_HEIGHT);
		// A 1280x720 screen gives scalex = 1280/854, about 1.499, and scaley = 720/480 = 1.5.
		scalex = Tools.SCREEN_WIDTH / 854f;
		scaley = Tools.SCREEN_HEIGHT / 480f;

		// densityDpi is read by reflection; on SDK level 3 this is skipped and 160 is assumed.
		if (!Build.VERSION.SDK.equals("3"))
			try {
				Field f = DisplayMetrics.class.getField("densityDpi");
				dip = ((Number) f.get(dm)).intValue();
				Log.i("手机DPI", dip + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			dip = 160f;

		context = this;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		handler = new Handler() {

			public void handleMessage(Message msg) {
				// Message 7 opens the about screen through State.
				if (msg.what == 7) {
					State.showAbout();
				}
			}
		};
		  
		GameInterface.initializeApp(this);
		// The library's music setting drives both the sound and the music flags in Tools.
		isSound = GameInterface.isMusicEnabled();
		Tools.sound_open = isSound;
		Tools.music_open = isSound;
		gameView = new MyGameView(this);

		// The render is marked loading and entered before SetRender starts the drawing thread with
		// it.
		MyRender renderBase = State.getST(State.ST_MENU);
		State.isLoading=true;
		renderBase.enter();
		gameView.SetRender(renderBase);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onPause() {
		gameView.GamePause();
		// Dropped here so the screen can dim while paused; acquireWakeLock makes a new one on
		// resume.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		super.onPause();
	}

	protected void onResume() {
		MyGameView.render.repaint();

		// Runs on every resume, attaching the same view again.
		setContentView(gameView);
		gameView.GameResume();
		acquireWakeLock();
		super.onResume();
	}

	private void acquireWakeLock() {
		// Acquired on each resume; onPause releases it.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the view exists it gets every key, Back included.
		if (gameView!=null) {
			return gameView.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		gameView.GameExit();
		super.onDestroy();
		// After the view's thread is told to exit, the whole process is killed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Focus changes only pause or resume the render; the view's thread follows onPause and
	 * onResume instead.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MyGameView.render.repaint();
		if (hasFocus) {
			gameView.callResume();
		} else {
			gameView.callPause();
		}
	}

	/**
	 * //底层短信支付
	 * 
	 * @param index
	 *            支付index
	 */

	public void SMS(int index) {
		// Goes through updataStatus so billing starts on the UI thread whatever thread calls SMS.
		updataStatus(st_数据更新, index, null);

	}

	/**
	 * 显示试玩已结束提示框。
	 */
	private void showTrialEndDialog() {
		new AlertDialog.Builder(this)
				.setMessage("试玩已结束， 点击确定将花费0.1元购买首次注册")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						GameSMS(1);
					}
				}).show();
	}

	/***
	 * @param id
	 *            游戏道具
	 */
	private void GameSMS(final int id) {
		// Ids 1-14 map to the codes "001"-"014"; any other id leaves billingIndex null.
		String billingIndex = null;
		switch (id) {
		case 1:
			billingIndex = "001"; // 试玩
			break;
		case 2:
			billingIndex = "002";
			break;
		case 3:
			billingIndex = "003";
			break;
		case 4:
			billingIndex = "004";
			break;
		case 5:
			billingIndex = "005";
			break;
		case 6:
			billingIndex = "006";
			break;
		case 7:
			billingIndex = "007";
			break;
		case 8:
			billingIndex = "008";
			break;
		case 9:
			billingIndex = "009";
			break;
		case 10:
			billingIndex = "010";
			break;
		case 11:
			billingIndex = "011";
			break;
		case 12:
			billingIndex = "012";
			break;
		case 13:
			billingIndex = "013";
			break;
		case 14:
			billingIndex = "014";
			break;
		default:
			break;
		}
		// Kept so apphandler can report which purchase succeeded.
		sms_index = id;
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				// Only code 1 reaches State.SMS_end through apphandler; 2 means failure and any
				// other code is reported as cancelled, each with a toast.
				case 1: // 成功
					result = "购买道具：[" + billingIndex + "] 成功！";
					apphandler.sendEmptyMessage(MSG_SMS_END);
					break;
				case 2: // 失败
					result = "购买道具：[" + billingIndex + "] 失败！";
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					break;
				}
				Toast.makeText(MyActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		};
		GameInterface.doBilling(context, true, true, billingIndex, null,
				payCallback);
	}

	private static final int MSG_SMS_END = 1015;

	/**
	 * Created on the activity's thread; handles purchase success (1015) and the trial-end dialog
	 * (98, posted by alertShiWanPay).
	 */
	private Handler apphandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SMS_END: {

				State.SMS_end(sms_index);
			}
				break;
			case 98: {
				showTrialEndDialog();
			}
		} 
		}

	 
	};


	public void gameExit() {
		// Only a confirmed exit finishes the activity, which leads to onDestroy killing the
		// process.
		GameInterface.exit(context, new GameInterface.GameExitCallback() {
			public void onCancelExit() {
			}

			public void onConfirmExit() {
				finish();
			}

		});
	}

	/**
	 * st_数据更新 starts billing for Id, and st_提示信息 shows title as a long toast; exceptions are
	 * printed, not rethrown.
	 */
	public void updataStatus(final int type, final int Id, final String title) 
	{	
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					switch (type) {
					case st_数据更新:
						GameSMS(Id);
						break;
					case st_提示信息:
						Toast.makeText(context, title, Toast.LENGTH_LONG).show();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
 
	public void alertShiWanPay() {
		Message mess = new Message();
		mess.what = 98;
		apphandler.sendMessage(mess);
	}

	/**
	 * 写入第一次玩后的存储
	 */
	public void WriteSharedPreferences() {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = getSharedPreferences("FirstPlay", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("play", "yes");
		editor.commit();
	}

	/**
	 * 写入已购买的存储
	 */
	public void WriteSharedPreferences2() {
		SharedPreferences sp = getSharedPreferences("FirstPlay", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("play", "buy");
		editor.commit();
	}

	/**
	 * 读取是否第一次玩
	 */
	public boolean ReadSharedPreferences() {
		SharedPreferences sp = getSharedPreferences("FirstPlay", 0);
		if (sp != null) {
			String playValue = sp.getString("play", "no");
			// Both "no" (nothing written) and "buy" give false, so this is true only after
			// WriteSharedPreferences stored "yes" and no purchase has replaced it.
			if ("no".equals(playValue) || "buy".equals(playValue)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	
}
