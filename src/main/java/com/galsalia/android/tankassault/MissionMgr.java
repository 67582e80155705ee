/*
 * Builds the enemy and scenery placement tables for five levels and hands out one level's table by
 * its 1-based number. The first call to getInstance runs the private constructor, and init then
 * builds all five missions at once into the shared missionAry. Each initMissionN method follows
 * the same steps: create a Mission, give it an EnemyDef array of exactly the size it will fill,
 * write the entries in order through a running index, and set distance last. Every EnemyDef takes
 * (type, x, y, vx, vy, angle), and every distance is more negative than the lowest y in its own
 * mission.
 */
package com.galsalia.android.tankassault;

public class MissionMgr {
	/**
	 * One Mission per level, stored at slot level-1; init fills all five slots before the manager
	 * is returned.
	 */
	private Mission[] missionAry;
	
	/**
	 * Stays null until the first getInstance call and holds the one manager from then on.
	 */
	private static MissionMgr instance = null;
	
	/**
	 * Only the first call runs the constructor, so the first caller pays for building all five
	 * tables. Later calls return the same object, so every caller gets the same Mission objects.
	 */
	public static MissionMgr getInstance() {		
		if (MissionMgr.instance == null) {
			MissionMgr.instance = new MissionMgr();
		}
		return MissionMgr.instance;
	}
	
	/**
	 * Maps the 1-based level to a 0-based slot, so level 3 returns missionAry[2], whose distance
	 * is -1890. Level 0 or any value above 5 throws ArrayIndexOutOfBoundsException. The stored
	 * reference is returned directly, so a caller that changes its fields or enemyDef entries
	 * changes them for every later caller as well.
	 */
	public Mission getMissionData(int level) {
		return missionAry[level-1];
	}

	/**
	 * Being private, this constructor can only run through getInstance, and it builds every table
	 * before the instance is stored.
	 */
	private MissionMgr() {
		init();
	}	
	
	private void init() {
		// The array has to exist before the initMissionN calls write into their slots. Its size of
		// 5 matches the five calls below and sets the highest level that getMissionData accepts.
		missionAry = new Mission[5];
		initMission1();
		initMission2();
		initMission3();
		initMission4();
		initMission5();
	}

	/**
	 * The array size must equal the number of writes: 34 = 19 moving or placed entries + 11 type
	 * 100 entries + 4 type 101 entries. One extra write without a larger size throws
	 * ArrayIndexOutOfBoundsException, and one fewer leaves a null slot at the end.
	 */
	private void initMission1() {
		missionAry[0] = new Mission();
		missionAry[0].enemyDef = new EnemyDef[34];
		EnemyDef[] enemyAry = missionAry[0].enemyDef;
		// Post-increment means each line writes the current slot and then moves on, so the entries
		// land in source order.
		int index = 0;
		// type, x, y, vx, vy, angle
		enemyAry[index++] = new EnemyDef(1, 100, -100, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 700, -100, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(2, 300, -200, 0, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 500, -200, 0, 0, 90);
		enemyAry[index++] = new EnemyDef(1, 100, -300, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(1, 700, -300, 0, 0, 45);			
		enemyAry[index++] = new EnemyDef(9, 430, -300, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(2, 300, -500, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 500, -500, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(1, 100, -800, 0, 0, 90);
		enemyAry[index++] = new EnemyDef(1, 200, -800, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(1, 200, -900, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 100, -900, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(2, 700, -800, 0, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -800, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(1, 600, -900, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 700, -900, 0, 0, 0);
		// Nonzero vx always points toward the far side here and throughout the file: an entry at
		// the left (x 100) gets +1 and one at the right (x 700) gets -1, with the angles set to 90
		// and 270 to match.
		enemyAry[index++] = new EnemyDef(1, 100, -1100, 1, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 700, -1200, -1, 0, 270);				
		
		// building
		enemyAry[index++] = new EnemyDef(100, 200, 150, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(100, 600, 100, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 400, -50, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 180, -150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 490, -300, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 300, -550, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 400, -550, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 350, -630, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 700, -720, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 90, -1300, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(100, 600, -1400, 0, 0, 0);
		
		// tree
		enemyAry[index++] = new EnemyDef(101, 200, 200, 0, 0, 1.5f);
		enemyAry[index++] = new EnemyDef(101, 500, 100, 0, 0, 2);
		enemyAry[index++] = new EnemyDef(101, 200, -300, 0, 0, 1.7f);
		enemyAry[index++] = new EnemyDef(101, 400, -800, 0, 0, 1.2f);
		// The lowest entry in this mission has y -1400, so a distance of -1440 lies 40 below it.
		missionAry[0].distance = -1440;		
		
		
	}
	
	/**
	 * The size of 40 is made up of 10 + 8 + 2 entries, 10 type 100, 6 type 101 and the final 4
	 * type 11 entries.
	 */
	private void initMission2() {
		missionAry[1] = new Mission();
		missionAry[1].enemyDef = new EnemyDef[40];
		EnemyDef[] enemyAry = missionAry[1].enemyDef;
		int index = 0;
		// type, x, y, vx, vy, angle
		enemyAry[index++] = new EnemyDef(1, 100, -100, 1.5f, 0, 90);
		enemyAry[index++] = new EnemyDef(1, 700, -180, -1.5f, 0, -90);
		enemyAry[index++] = new EnemyDef(2, 100, -260, 1.6f, 0, 90);
		enemyAry[index++] = new EnemyDef(1, 700, -340, -1.3f, 0, -90);		
		enemyAry[index++] = new EnemyDef(1, 100, -420, 1.2f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 700, -500, -1.7f, 0, -90);
		enemyAry[index++] = new EnemyDef(1, 100, -580, 1.3f, 0, 90);	
		enemyAry[index++] = new EnemyDef(2, 700, -660, -1.4f, 0, -90);	
		enemyAry[index++] = new EnemyDef(9, 250, -760, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 550, -760, 0, 0, 0);
		
		// This run uses the same left and right pattern at x 200 and x 600, with a step of 70 from
		// -1000 to -1490. Types, speeds and angles vary per entry.
		enemyAry[index++] = new EnemyDef(1, 200, -1000, 1.8f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -1070, -1.4f, 0, -90);
		enemyAry[index++] = new EnemyDef(1, 200, -1140, 1.6f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -1210, -1.7f, 0, -90);		
		enemyAry[index++] = new EnemyDef(1, 200, -1280, 1.4f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -1350, -1.7f, 0, -90);
		enemyAry[index++] = new EnemyDef(1, 200, -1420, 1.6f, 0, 90);	
		enemyAry[index++] = new EnemyDef(1, 600, -1490, -1.9f, 0, -90);
		
		enemyAry[index++] = new EnemyDef(9, 100, -1000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 720, -1280, 0, 0, 0);
			
		// building
		enemyAry[index++] = new EnemyDef(100, 200, 150, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(100, 50, -50, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 700, -150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 490, -300, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 300, -550, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 400, -550, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 710, -630, 0, 0, 0);					
		enemyAry[index++] = new EnemyDef(100, 500, -720, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 390, -1350, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(100, 700, -1400, 0, 0, 0);
		
		// tree
		enemyAry[index++] = new EnemyDef(101, 500, 150, 0, 0, 1.3f);
		enemyAry[index++] = new EnemyDef(101, 700, -50, 0, 0, 0.8f);
		enemyAry[index++] = new EnemyDef(101, 100, -200, 0, 0, 1.8f);
		enemyAry[index++] = new EnemyDef(101, 500, -1100, 0, 0, 1.5f);
		enemyAry[index++] = new EnemyDef(101, 300, -1350, 0, 0, 1.2f);
		enemyAry[index++] = new EnemyDef(101, 300, -1430, 0, 0, 1.8f);
		
		// Each type 11 entry lies within 40 in y of a type 9 entry above: (280,-760) beside
		// (250,-760), (490,-760) beside (550,-760), (100,-960) beside (100,-1000), and (720,-1240)
		// beside (720,-1280).
		enemyAry[index++] = new EnemyDef(11, 280, -760, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 490, -760, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 100, -960, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 720, -1240, 0, 0, 0);
		
		// The lowest entry here is at y -1490, so this distance is 100 beyond it.
		missionAry[1].distance = -1590;
	}
	
	/**
	 * The size of 46 counts five groups of six, one group of eight, ten side entries, one type 9
	 * entry and three type 100 entries. The array is filled exactly, so a new entry needs a larger
	 * size.
	 */
	private void initMission3() {
		missionAry[2] = new Mission();
		missionAry[2].enemyDef = new EnemyDef[46];
		EnemyDef[] enemyAry = missionAry[2].enemyDef;
		int index = 0;
		// type, x, y, vx, vy, angle
		enemyAry[index++] = new EnemyDef(12, 50, -50, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 110, -50, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 170, -50, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 70, -140, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 110, -160, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 170, -140, 0, 0, 0);
							
		enemyAry[index++] = new EnemyDef(12, 600, -300, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 660, -300, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 720, -300, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 720, -350, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 660, -350, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(2, 640, -320, 0, 0, 0);	
		
		enemyAry[index++] = new EnemyDef(12, 360, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 420, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 480, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 370, -510, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(9, 470, -510, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 420, -590, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 400, -540, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 310, -540, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(12, 50, -740, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 110, -740, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 170, -740, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 70, -790, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 110, -790, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 140, -830, 0, 0, 0);
							
		enemyAry[index++] = new EnemyDef(12, 600, -890, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 660, -890, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 720, -890, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 720, -940, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 630, -940, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 570, -940, 0, 0, 0);
					
		// These entries alternate type 3 at x 50 and type 4 at x 750, with y stepping down 50 from
		// -1200 to -1650. They are all static, and only their angles differ.
		enemyAry[index++] = new EnemyDef(3, 50, -1200, 0, 0, 45);		
		enemyAry[index++] = new EnemyDef(4, 750, -1250, 0, 0, 12);
		enemyAry[index++] = new EnemyDef(3, 50, -1300, 0, 0, 85);		
		enemyAry[index++] = new EnemyDef(4, 750, -1350, 0, 0, 830);
		
		enemyAry[index++] = new EnemyDef(3, 50, -1400, 0, 0, 110);		
		enemyAry[index++] = new EnemyDef(4, 750, -1450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 50, -1500, 0, 0, 22);		
		enemyAry[index++] = new EnemyDef(4, 750, -1550, 0, 0, 34);
		
		enemyAry[index++] = new EnemyDef(3, 50, -1600, 0, 0, 67);		
		enemyAry[index++] = new EnemyDef(4, 750, -1650, 0, 0, 12);
		
		enemyAry[index++] = new EnemyDef(9, 380, -1650, 0, 0, 0);	
				
		
		// The type 100 entries here come last in the array but sit at the top of the map, at y 0
		// to 180.
		enemyAry[index++] = new EnemyDef(100, 700, 50, 0, 0, 12);		
		enemyAry[index++] = new EnemyDef(100, 190, 180, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 380, 0, 0, 0, 0);

		// The lowest entry is at y -1650, so this leaves 240 below it.
		missionAry[2].distance = -1890;
	}
	
	/**
	 * The size of 79 matches the writes below exactly. Two long type 12 rows at y -1150 and y
	 * -1600 make up 28 of them.
	 */
	private void initMission4() {
		missionAry[3] = new Mission();
		missionAry[3].enemyDef = new EnemyDef[79];
		EnemyDef[] enemyAry = missionAry[3].enemyDef;
		int index = 0;
		// type, x, y, vx, vy, angle
		enemyAry[index++] = new EnemyDef(11, 300, -130, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(2, 250, -110, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(5, 400, -110, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(2, 550, -110, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 430, -130, 0, 0, 0);
		
		// This row has 13 type 12 entries from x 30 to x 750 in steps of 60, all at y -200.
		enemyAry[index++] = new EnemyDef(12, 30, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 90, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 150, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 210, -200, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(12, 270, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 330, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 390, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 450, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 510, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 570, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 630, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 690, -200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 750, -200, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 90, 50, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 500, -130, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(3, 240, -450, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(4, 500, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 720, -450, 0, 0, -45);
		enemyAry[index++] = new EnemyDef(13, 250, -500, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(13, 550, -500, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(9, 220, -750, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(5, 500, -750, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 730, -750, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(13, 250, -800, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(13, 550, -800, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(12, 30, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 90, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 150, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 210, -1150, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(12, 270, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 330, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 390, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 450, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 510, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 570, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 580, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 640, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 700, -1150, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 760, -1150, 0, 0, 0);		
		
		enemyAry[index++] = new EnemyDef(11, 160, -1080, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(100, 220, -1020, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 280, -1080, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 640, -1020, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 580, -1080, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 500, -1080, 0, 0, 0);
		
		// This is a moving pair that starts at opposite edges: x 50 moves right with vx +1, and x
		// 750 moves left with vx -1.
		enemyAry[index++] = new EnemyDef(4, 50, -1200, 1, 0, 90);
		enemyAry[index++] = new EnemyDef(4, 750, -1280, -1, 0, 180);								
		
		enemyAry[index++] = new EnemyDef(100, 100, -1050, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 250, -1050, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(3, 400, -1050, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(4, 550, -1050, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(100, 700, -1050, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(3, 100, -1500, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 250, -1540, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 550, -1540, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 700, -1500, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 0, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 60, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 120, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 180, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 240, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 300, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 360, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 420, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 480, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 540, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 600, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 660, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 720, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 800, -1600, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 180, -1400, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 480, -1400, 0, 0, 0);	
		
		enemyAry[index++] = new EnemyDef(100, 280, -1680, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 680, -1740, 0, 0, 0);
		
		// The lowest entry is the type 100 entry at y -1740, so this distance leaves 300 below it.
		missionAry[3].distance = -2040;
	}
	
	/**
	 * The sequential index skips slots 4 to 6 and runs from 0 to 3, then from 7 to 136, which
	 * gives 4 + 130 writes. The fixed writes fill 4 to 6, so all 137 slots are filled exactly
	 * once.
	 */
	private void initMission5() {
		missionAry[4] = new Mission();
		missionAry[4].enemyDef = new EnemyDef[137];
		EnemyDef[] enemyAry = missionAry[4].enemyDef;
		int index = 0;
		// type, x, y, vx, vy, angle
		enemyAry[index++] = new EnemyDef(1, 100, -100, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 300, -100, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 500, -100, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 700, -100, 0, 0, 0);
		
		// slots 4 to 6 are filled further down
		index = 7;
		// Sequential writes resume at slot 7, so slots 4 to 6 stay null until the fixed-index
		// writes further down. Adding a fifth entry before the jump would put it in slot 4, where
		// it would later be overwritten.
		enemyAry[index++] = new EnemyDef(0, 100, -220, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(0, 300, -220, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(0, 500, -220, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(0, 700, -220, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(12, 30, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 90, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 150, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 210, -450, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(12, 270, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 330, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 390, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 450, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 510, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 570, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 630, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 690, -450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 750, -450, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 410, -450, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 100, -390, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 160, -390, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 220, -390, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 600, -390, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 660, -390, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 720, -390, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 50, -550, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 400, -550, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 750, -550, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 250, -650, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 350, -700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 690, -750, 0, 0, 0);		
		
		// This run has eight moving entries alternating between x 50 (vx +1) and x 750 (vx -1),
		// with y stepping 70 from -800 to -1290. Types 3 and 4 each take four of them.
		enemyAry[index++] = new EnemyDef(3, 50, -800, 1, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 750, -870, -1, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 50, -940, 1, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 750, -1010, -1, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 50, -1080, 1, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 750, -1150, -1, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 50, -1220, 1, 0, 0);
		enemyAry[index++] = new EnemyDef(4, 750, -1290, -1, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 250, -1000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 450, -1200, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 250, -1300, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 600, -1400, 0, 0, 0);
		
		// These six entries are the only ones in any mission with a nonzero vy, and every one of
		// those values is positive (0.3 to 0.7).
		enemyAry[index++] = new EnemyDef(3, 600, -1500, 0, 0.5f, 0);
		enemyAry[index++] = new EnemyDef(3, 200, -1500, 0, 0.5f, 0);
		enemyAry[index++] = new EnemyDef(4, 700, -1500, 0, 0.7f, 0);
		enemyAry[index++] = new EnemyDef(4, 100, -1500, 0, 0.7f, 0);		
		
		enemyAry[index++] = new EnemyDef(3, 300, -1600, 0, 0.3f, 0);
		enemyAry[index++] = new EnemyDef(3, 400, -1600, 0, 0.3f, 0);
		
		enemyAry[index++] = new EnemyDef(5, 250, -1760, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(5, 550, -1760, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(12, 190, -1700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 250, -1700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 310, -1700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 490, -1700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 550, -1700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 610, -1700, 0, 0, 0);
		
		// These lines write by literal slot number, so they leave index untouched at 63, and the
		// next sequential write goes to slot 63. As a result, slots 4 to 6 hold entries at y -1860
		// even though their neighbours sit at y -100 and -220.
		enemyAry[4] = new EnemyDef(1, 50, -1860, 0, 0, 0);
		enemyAry[5] = new EnemyDef(2, 450, -1860, 0, 0, 0);
		enemyAry[6] = new EnemyDef(1, 740, -1860, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(12, 50, -2000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 110, -2000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 170, -2000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 710, -2000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 650, -2000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 590, -2000, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(9, 110, -2080, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 650, -2080, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(6, 330, -2380, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(6, 390, -2380, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(6, 450, -2380, 0, 0, 0);
		
		// This block repeats a mission 4 block entry for entry, shifted down by 2200: y -450
		// becomes -2650, and y -500 becomes -2700.
		enemyAry[index++] = new EnemyDef(3, 240, -2650, 0, 0, 45);
		enemyAry[index++] = new EnemyDef(4, 500, -2650, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(3, 720, -2650, 0, 0, -45);
		enemyAry[index++] = new EnemyDef(13, 250, -2700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(13, 550, -2700, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(12, 50, -3000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 110, -3000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 170, -3000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 710, -3000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 650, -3000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 590, -3000, 0, 0, 0);		
		
		enemyAry[index++] = new EnemyDef(9, 110, -3080, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 650, -3080, 0, 0, 0);
		
		// These two groups repeat the first two groups of mission 3 shifted down by 3400, so y -50
		// becomes -3450 and y -350 becomes -3750.
		enemyAry[index++] = new EnemyDef(12, 50, -3450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 110, -3450, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 170, -3450, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(9, 70, -3540, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 110, -3560, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(1, 170, -3540, 0, 0, 0);
							
		enemyAry[index++] = new EnemyDef(12, 600, -3700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 660, -3700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 720, -3700, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 720, -3750, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 660, -3750, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(2, 640, -3720, 0, 0, 0);		
		
		enemyAry[index++] = new EnemyDef(12, 360, -3950, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 420, -3950, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 480, -3950, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 380, -4010, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(100, 470, -4010, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(9, 440, -4010, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(11, 480, -4030, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 710, -4030, 0, 0, 0);		
		
		// This run repeats mission 2's second moving run exactly, with the same types, vx and
		// angles, shifted down by 3400: y -1000 becomes -4400 and y -1490 becomes -4890.
		enemyAry[index++] = new EnemyDef(1, 200, -4400, 1.8f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -4470, -1.4f, 0, -90);
		enemyAry[index++] = new EnemyDef(1, 200, -4540, 1.6f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -4610, -1.7f, 0, -90);		
		enemyAry[index++] = new EnemyDef(1, 200, -4680, 1.4f, 0, 90);
		enemyAry[index++] = new EnemyDef(2, 600, -4750, -1.7f, 0, -90);
		enemyAry[index++] = new EnemyDef(1, 200, -4820, 1.6f, 0, 90);	
		enemyAry[index++] = new EnemyDef(1, 600, -4890, -1.9f, 0, -90);
		
		enemyAry[index++] = new EnemyDef(100, 100, -4400, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(100, 720, -4680, 0, 0, 0);
				
		// This row repeats mission 4's lower type 12 row, from x 0 to 720 and then 800, moved from
		// y -1600 to y -5000.
		enemyAry[index++] = new EnemyDef(12, 0, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 60, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 120, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 180, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 240, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 300, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 360, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 420, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 480, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 540, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 600, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 660, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 720, -5000, 0, 0, 0);
		enemyAry[index++] = new EnemyDef(12, 800, -5000, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(11, 440, -4940, 0, 0, 0);		
		enemyAry[index++] = new EnemyDef(11, 500, -4940, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(100, 180, -4900, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(101, 480, -4900, 0, 0, 0);	
		
		enemyAry[index++] = new EnemyDef(100, 280, -5080, 0, 0, 0);
		
		enemyAry[index++] = new EnemyDef(101, 720, -5130, 0, 0, 0);	
		
		// The lowest entry is the type 101 entry at y -5130, so this distance leaves 290 below it.
		missionAry[4].distance = -5420;
	}
}
