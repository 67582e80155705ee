/*
 * Checks DataMgr's singleton against a real save file under external storage. Before each test the
 * loaded instance is dropped and the file deleted, so the next getInstance has to go to disk
 * again. The first test saves, destroys and reloads; the second plants plain text and expects only
 * the passed defaults back.
 */
package com.galsalia.android.andengine.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The save file: created when missing, values kept across a reload, defaults when unreadable. */
@RunWith(RobolectricTestRunner.class)
public class DataMgrTest
{
	private final File saveFile = new File(Environment.getExternalStorageDirectory(), "tankassult/save.dat");

	@Before
	public void forgetLoadedData()
	{
		// destroy comes before the delete so that no values loaded by an earlier test can answer
		// the reads below.
		DataMgr.getInstance().destroy();
		saveFile.delete();
	}

	@Test
	public void missingFileIsCreatedAndValuesSurviveAReload()
	{
		DataMgr data = DataMgr.getInstance();
		// Only getInstance ran since the file was deleted, so getting the instance must itself
		// have written it.
		assertTrue(saveFile.exists());
		assertEquals(7, data.getInt("MS_1", 7));
		data.setInt("MS_1", 250);
		data.setBoolean("SURVIVE_OPEN", true);
		data.save();
		// Without destroy the reads below would come from memory and would not prove that save
		// reached the file.
		data.destroy();

		assertEquals(250, DataMgr.getInstance().getInt("MS_1", 0));
		assertTrue(DataMgr.getInstance().getBoolean("SURVIVE_OPEN", false));
	}

	@Test
	public void unreadableFileGivesDefaults() throws IOException
	{
		saveFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(saveFile))
		{
			out.write("not a save file".getBytes());
		}
		assertEquals(3, DataMgr.getInstance().getInt("MA_1", 3));
		assertFalse(DataMgr.getInstance().getBoolean("SURVIVE_OPEN", false));
	}
}
