/*
 * Supplies static level layout tables as plain int arrays. getOrnamentData reads the shared static
 * fields State.gameRank and State.rank and returns a freshly built array of rows, each holding two
 * integers followed by an Android R.drawable resource id. Both fields must hold their intended
 * values before the call, because the method reads them at call time. The same class also holds
 * ragged int tables nested three or four levels deep, exposed as public static final fields. Their
 * rows have three, four, five or seven values, so code that reads them must check each row's
 * length.
 */
package st;

import me.melrebex.cmgc.mvpkd.R;

/**
 * Holds data only; every member apart from the empty constructor is static, so callers use the
 * class name and never need an instance.
 */
public class GameData {

	/**
	 * Has no fields to set up; an instance carries no state.
	 */
	public GameData() {
	}

	/**
	 * Picks a table with two nested switches, outer on State.gameRank and inner on State.rank.
	 * Every table contains exactly one five-element row ending in 0, 2; all other rows have three
	 * elements. Code that reads the result must check row length before reading index 3 or 4. Each
	 * call runs an array literal, so it returns a new array that the caller may change without
	 * affecting later calls.
	 */
	public static int[][] getOrnamentData() {
		// Stays null when no case matches, so a null return means the rank pair has no table.
		// Example: gameRank 2, or gameRank 0 with rank 10, falls through both switches and returns
		// null. Callers must handle that before iterating.
		int[][] ornamentData = null;

		// Only gameRank values 0 and 1 have tables; any other value skips to the return and yields
		// null.
		switch (State.gameRank) {
		case 0:
			// For gameRank 0, rank values 0 to 9 each have their own case; anything else leaves
			// the result null.
			switch (State.rank) {
			case 0:
				// Example row { 640, 520, R.drawable.dm_1, 0, 2 } is the five-element row of this
				// table, while the other five rows carry only three values.
				ornamentData = new int[][] { { 0, 307, R.drawable.cj_0_0 }, { 630, 308, R.drawable.cj_0_0 }, { 753, 309, R.drawable.cj_1_0 }, { 95, 304, R.drawable.cj_2_0 },
						{ -70, 520, R.drawable.dm_1 }, { 640, 520, R.drawable.dm_1, 0, 2 } };
				break;
			case 1:
				ornamentData = new int[][] { { 0, 287, R.drawable.cj_0_0 }, { 713, 349, R.drawable.cj_1_0 }, { 95, 284, R.drawable.cj_2_0 }, { -70, 500, R.drawable.dm_0 },
						{ 665, 560, R.drawable.dm_1, 0, 2 } };
				break;
			case 2:
				ornamentData = new int[][] { { 0, 327, R.drawable.cj_0_0 }, { 701, 266, R.drawable.cj_0_0 }, { 603, 267, R.drawable.cj_1_0 }, { 95, 324, R.drawable.cj_2_0 },
						{ 611, 480, R.drawable.dm_0, 0, 2 }, { -70, 540, R.drawable.dm_1 } };
				break;
			case 3:
				ornamentData = new int[][] { { -60, 307, R.drawable.cj_0_0 }, { 763, 306, R.drawable.cj_1_0 }, { -200, 520, R.drawable.dm_1 }, { 775, 520, R.drawable.dm_1, 0, 2 },
						{ 367, 520, R.drawable.dm_2 } };
				break;
			case 4:
				// This is the shortest table in the method, with only two rows.
				ornamentData = new int[][] { { -90, 550, R.drawable.dm_1 }, { 635, 490, R.drawable.dm_1, 0, 2 } };
				break;
			case 5:
				ornamentData = new int[][] { { 108, 288, R.drawable.cj_0_0 }, { 0, 287, R.drawable.cj_1_0 }, { 713, 288, R.drawable.cj_1_0 }, { 774, 292, R.drawable.cj_2_0 },
						{ 86, 288, R.drawable.cj_2_0 }, { 0, 500, R.drawable.dm_0 }, { 715, 500, R.drawable.dm_1, 0, 2 } };
				break;
			case 6:
				ornamentData = new int[][] { { 615, 560, R.drawable.dm_1, 0, 2 }, { -80, 483, R.drawable.dm_1 }, { -40, 560, R.drawable.dm_1 } };
				break;
			case 7:
				ornamentData = new int[][] { { 615, 483, R.drawable.dm_0, 0, 2 }, { -80, 483, R.drawable.dm_1 }, { -40, 560, R.drawable.dm_1 } };
				break;
			case 8:
				ornamentData = new int[][] { { 774, 320, R.drawable.cj_2_0 }, { -200, 483, R.drawable.dm_1 }, { -180, 540, R.drawable.dm_1 }, { 775, 540, R.drawable.dm_1, 0, 2 },
						{ 374, 540, R.drawable.dm_2 } };
				break;
			case 9:
				// Repeats the rank 0 literal value for value instead of sharing it, so a change to
				// one of these two tables does not carry over to the other.
				ornamentData = new int[][] { { 0, 307, R.drawable.cj_0_0 }, { 630, 308, R.drawable.cj_0_0 }, { 753, 309, R.drawable.cj_1_0 }, { 95, 304, R.drawable.cj_2_0 },
						{ -70, 520, R.drawable.dm_1 }, { 640, 520, R.drawable.dm_1, 0, 2 } };
				break;
			}
			// Without this break, gameRank 0 would fall into the gameRank 1 switch. That switch
			// would then overwrite the result with a gameRank 1 table for the same rank.
			break;
		case 1:
			// For gameRank 1, rank values 0 to 9 are covered as well, with ranks 0 and 9 sharing
			// one table.
			switch (State.rank) {
			// Case 0 has no statements, so it falls through to case 9 and both ranks build the
			// same table. Rank 9 can't be given a different table without giving case 0 its own
			// body.
			case 0:
			case 9:
				// Uses the ty_ drawables in every gameRank 1 table instead of the cj_ and dm_
				// drawables used under gameRank 0.
				ornamentData = new int[][] { { 0, 298, R.drawable.ty_cj_5 }, { 656, 298, R.drawable.ty_cj_6 }, { 104, 298, R.drawable.ty_cj_7 }, { -80, 500, R.drawable.ty_dm_0 },
						{ 620, 500, R.drawable.ty_dm_0, 0, 2 } };
				break;
			case 1:
				// Lists the point (0, 279) twice, once with ty_cj_7 and once with ty_cj_6, in the
				// first and fourth rows.
				ornamentData = new int[][] { { 0, 279, R.drawable.ty_cj_7 }, { 657, 337, R.drawable.ty_cj_7 }, { 665, 341, R.drawable.ty_cj_5 }, { 0, 279, R.drawable.ty_cj_6 },
						{ 617, 540, R.drawable.ty_dm_0, 0, 2 }, { -80, 480, R.drawable.ty_dm_0 } };
				break;
			case 2:
				ornamentData = new int[][] { { 773, 280, R.drawable.ty_cj_7 }, { 765, 281, R.drawable.ty_cj_5 }, { -80, 279, R.drawable.ty_cj_6 }, { 747, 480, R.drawable.ty_dm_0, 0, 2 },
						{ -150, 480, R.drawable.ty_dm_0 }, { 375, 480, R.drawable.ty_dm_2 } };
				break;
			case 3:
				ornamentData = new int[][] { { -30, 300, R.drawable.ty_cj_7 }, { 700, 298, R.drawable.ty_cj_7 }, { 665, 301, R.drawable.ty_cj_5 }, { -30, 299, R.drawable.ty_cj_6 },
						{ -190, 429, R.drawable.ty_dm_0 }, { -100, 500, R.drawable.ty_dm_0 }, { 630, 500, R.drawable.ty_dm_0, 0, 2 } };
				break;
			case 4:
				ornamentData = new int[][] { { 760, 278, R.drawable.ty_cj_7 }, { 29, 339, R.drawable.ty_cj_7 }, { 775, 281, R.drawable.ty_cj_5 }, { -100, 540, R.drawable.ty_dm_0 },
						{ 747, 480, R.drawable.ty_dm_0, 0, 2 } };
				break;
			case 5:
				ornamentData = new int[][] { { 59, 230, R.drawable.ty_cj_7 }, { 5, 240, R.drawable.ty_cj_5 }, { 675, 308, R.drawable.ty_cj_6 }, { -40, 442, R.drawable.ty_dm_0 },
						{ -150, 510, R.drawable.ty_dm_0 }, { 630, 510, R.drawable.ty_dm_0, 0, 2 } };
				break;
			case 6:
				// Differs from the rank 2 table only in the third row's first value (-100 instead
				// of -80), the fifth row's first value (-200 instead of -150) and the last row's
				// second value (520 instead of 480).
				ornamentData = new int[][] { { 773, 280, R.drawable.ty_cj_7 }, { 765, 281, R.drawable.ty_cj_5 }, { -100, 279, R.drawable.ty_cj_6 }, { 747, 480, R.drawable.ty_dm_0, 0, 2 },
						{ -200, 480, R.drawable.ty_dm_0 }, { 375, 520, R.drawable.ty_dm_2 } };
				break;
			case 7:
				ornamentData = new int[][] { { 20, 343, R.drawable.ty_cj_5 }, { 775, 278, R.drawable.ty_cj_6 }, { -20, 273, R.drawable.ty_cj_7 }, { 747, 480, R.drawable.ty_dm_0, 0, 2 },
						{ -160, 474, R.drawable.ty_dm_0 }, { -80, 540, R.drawable.ty_dm_0 } };
				break;
			case 8:
				// Puts the five-element row third here, so its position in a table is not fixed.
				// Callers must find it by length, not by index.
				ornamentData = new int[][] { { 707, 278, R.drawable.ty_cj_7 }, { 100, 317, R.drawable.ty_cj_7 }, { 647, 480, R.drawable.ty_dm_0, 0, 2 }, { -140, 463, R.drawable.ty_dm_0 },
						{ -80, 520, R.drawable.ty_dm_0 } };
				break;
			}
			// Ends the gameRank 1 branch; since it is the last case, removing this break would not
			// change the result.
			break;
		}
		// Returns the chosen table or null; the method keeps no reference to the array after
		// returning it.
		return ornamentData;
	}

	//怪物出现波次 行
	public final static int[][][] waveNumTypes = {
			{
			{2,200,1},
			{2,200,1},
			{2,200,1},
			{2,200,1},
			{2,200,1},
			},
			{
			{2,180,1},
			{2,180,1},
			{2,180,1},
			{2,180,1},
			{2,180,1},
			},
			{
			{2,160,1},
			{2,160,1},
			{2,160,1},
			{2,160,1},
			{2,160,1},
			{2,160,1},
			},
			{
			{2,200,1},
			{0,200,1},
			{2,200,1},
			{0,200,1},
			{2,200,1},
			},
			{
			{2,170,1},
			{0,170,1},
			{0,170,1},
			{0,170,1},
			{2,170,1},
			},
			{
			{0,140,1},
			{2,140,1},
			{2,140,1},
			{0,140,1},
			{0,140,1},
			{2,140,1},
			{0,140,1},
			{2,140,1},
			{2,140,1},
			{0,140,1},
			},
			{
			{2,200,1},
			{0,200,1},
			{1,200,1},
			{0,200,1},
			{1,200,1},
			},
			{
			{0,170,1},
			{1,170,1},
			{2,170,1},
			{0,170,1},
			{1,170,1},
			},
			{
			{0,140,1},
			{2,140,1},
			{1,140,1},
			{0,140,1},
			{2,140,1},
			{1,140,1},
			{0,140,1},
			{2,140,1},
			{1,140,1},
			{0,140,1},
			},
			{
			{2,190,1},
			{0,190,1},
			{1,190,1},
			{0,190,1},
			{1,190,1},
			{2,190,1},
			},
			{
			{0,160,1},
			{0,160,1},
			{2,160,1},
			{0,160,1},
			{1,160,1},
			{1,160,1},
			},
			{
			{2,130,1},
			{0,130,1},
			{2,130,1},
			{1,130,1},
			{1,130,1},
			{0,130,1},
			{0,130,1},
			{2,130,1},
			{1,130,1},
			{0,130,1},
			{1,130,1},
			{2,130,1},
			},
			{
			{0,190,1},
			{0,190,0},
			{2,190,0},
			{0,190,1},
			{1,190,0},
			{1,190,1},
			},
			{
			{0,160,0},
			{2,160,1},
			{1,160,0},
			{2,160,0},
			{0,160,1},
			{2,160,1},
			},
			{
			{2,130,1},
			{0,130,0},
			{2,130,0},
			{1,130,1},
			{1,130,1},
			{0,130,0},
			{0,130,1},
			{2,130,1},
			{1,130,0},
			{0,130,1},
			{1,130,1},
			{2,130,0},
			},
			{
			{0,180,1},
			{2,10,0},
			{0,180,1},
			{1,180,0},
			{1,180,1},
			{2,10,0},
			{0,180,1},
			{0,180,0},
			},
			{
			{0,150,0},
			{2,150,1},
			{1,150,0},
			{2,10,0},
			{1,150,0},
			{0,10,1},
			{2,150,1},
			{0,150,0},
			},
			{
			{2,120,1},
			{0,120,0},
			{2,120,0},
			{1,10,1},
			{1,120,1},
			{0,10,0},
			{0,120,1},
			{2,120,1},
			{1,10,0},
			{0,120,1},
			{1,120,1},
			{2,10,0},
			{0,120,0},
			{0,120,1},
			{2,120,1},
			{1,120,0},
			},
			{
			{1,180,1},
			{2,180,0},
			{1,180,1},
			{1,180,0},
			{1,180,1},
			{2,180,0},
			{1,180,1},
			{1,180,0},
			},
			{
			{1,150,0},
			{2,150,1},
			{1,150,0},
			{2,150,0},
			{1,150,0},
			{1,150,1},
			{2,150,1},
			{0,150,0},
			},
			{
			{2,120,1},
			{1,120,0},
			{2,120,0},
			{1,120,1},
			{1,120,1},
			{1,120,0},
			{0,120,1},
			{2,120,1},
			{1,120,0},
			{0,120,1},
			{1,120,1},
			{2,120,0},
			{0,120,0},
			{0,120,1},
			{2,120,1},
			{1,120,0},
			},
			{
			{2,180,1},
			{0,180,1},
			{1,180,1},
			{0,180,1},
			{1,180,1},
			{2,180,1},
			},
			{
			{0,150,1},
			{1,150,1},
			{2,150,1},
			{0,150,1},
			{1,150,1},
			{2,150,1},
			},
			{
			{0,150,1},
			{1,150,1},
			{2,150,1},
			{2,150,1},
			{0,150,1},
			{1,150,1},
			{2,150,1},
			{0,150,1},
			},
			{
			{0,120,1},
			{2,120,1},
			{1,120,1},
			{0,120,1},
			{2,120,1},
			{1,120,1},
			{0,120,1},
			{2,120,1},
			{1,120,1},
			{0,120,1},
			{0,120,1},
			{2,120,1},
			},
		};

	//怪地图上的位置 行
	public final static int[][][] waveRankData={
			{
		{1,2,3},
		{4,5,6},
		{7,8,9},
		{7,8,9},
		{10,11,12},
		{8,11,12},
		{13,14,15},
		{16,17,18},
		{19,20,21},
		},
	
		{
		{22,23,24,25},
		{23,22,24,25},
			{7,8,9,12},
			{13,14,15,18},
			{23,22,24,25},
		{16,17,15,18},
		{7,8,9,12},
		{19,16,20,21},
		{16,19,20,18}
	    },
		};
	
	//波次怪每个波次起始lx,ly,恢复随机的lx，恢复随机的ly，限制走的lx，限制走的ly
	public final static int[][][][] roleStopData={
		{
		{
			{ -50,310,250,10,0},
			{650,310,250,10,0},
			{210,310,136,10,2,200,650},
			
		},
		
			{
		
		{-40,290,230,10,0},
		{675,350,250,10,0},
		{210,290,136,10,2,190,675},
		
		},
	
		{
		{-40,330,230,10,0},
		{625,270,250,10,0},
		{210,270,136,10,2,190,625},
		
		},
			{
		{-40,310,100,10,0},
		{ 380,310,80,10,1},
		{ 790,310,80,10,0},
		{ 60,310,80,10,3,60,380},
		{ 460,310,80,10,3,460,790},

		},
								
		{
		{-40,340,220,10,0},
		{645,280,250,10,0},
		{210,280,136,10,2,180,645},		
		},
			{
		{-50,290,305,10,0},
		{725,290,250,10,0},
		{300,290,136,10,2,255,725},
		
		},
	
		{
		{-50,270,240,10,0},
		{-50,350,275,10,0},
		{630,350,250,10,0},
		{300,350,136,10,2,225,630},		
		},

		{
		{-50,270,240,10,0},
		{-50,350,275,10,0},
		{630,270,250,10,0},
		{300,270,136,10,2,190,630},		
		},
		
		
			{
		{-40,270,100,10,0},
		{-40,330,120,10,0},
		{ 385,330,80,10,1},
		{ 790,330,80,10,0},
		{ 100,330,80,10,3,80,385},
		{ 500,330,80,10,3,465,790},


		},
			{
		{-50,310,250,10,0},
		{650,310,250,10,0},
		{210,310,136,10,2,200,650},		
		},
		
		
		
	},{
		{
		{-50,295,260,10,0},
		{645,295,250,10,0},
		{210,295,136,10,2,210,645},		
		},
	
		{
		{-50,280,250,10,0},
		{630,335,250,10,0},
		{210,335,136,10,2,200,630},		
		},
		{
		{-40,278,170,10,0},
		{ 387,278,80,10,1},
		{ 760,278,100,10,0},
		{ 200,278,80,10,3,130,387},
		{ 500,278,80,10,3,467,760},

		},
		
		
			{
		{-50,225,150,10,0},
		{-50,295,235,10,0},
		{650,295,250,10,0},
		{400,295,136,10,2,185,650},		
		},
		
		
		
		{
		{-50,335,250,10,0},
		{755,275,150,10,0},
		{300,275,136,10,2,200,755},		
		},
		
		
		{
		{-50,236,290,10,0},
		{-50,305,195,10,0},
		{650,305,200,10,0},
		{300,275,136,10,2,200,755},		
		},	
		
		
		{
		{-40,278,140,10,0},
		{ 387,318,80,10,1},
		{ 760,278,100,10,0},
		{ 200,318,80,10,3,100,387},
		{ 500,278,80,10,3,467,760},

		},
		
		
		{
		{-50,270,185,10,0},
		{-50,335,250,10,0},
		{755,275,200,10,0},
		{210,275,136,10,2,150,755},		
		},
		{
		{-50,260,200,10,0},
		{-50,315,260,10,0},
		{665,275,200,10,0},
		{300,275,136,10,2,190,665},		
		},
			{
		{-50,295,260,10,0},
		{645,295,250,10,0},
		{210,295,136,10,2,210,645},		
		},
	
		
	} };

}
