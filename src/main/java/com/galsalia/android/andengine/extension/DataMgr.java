/*
 * Lazily created singleton holding a string-keyed map of serializable values, persisted as one
 * serialized HashMap in a file under external storage. getInstance creates the instance and loads
 * the file; getters load when the map is not yet marked loaded and return the given default for
 * absent keys. Setters only change memory, so values reach the file only when save is called.
 * destroy drops the map and the instance, so the next getInstance reads the file again.
 */
package com.galsalia.android.andengine.extension;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class DataMgr {

	private static DataMgr me = null;

	HashMap<String, Serializable> dataObj = null;

	/**
	 * Set true by loadData after every attempt, including failed reads, so getters trigger at most
	 * one load per instance.
	 */
	boolean isUpdateToDate = false;
	private DataMgr() {
		me = this;
		dataObj = new HashMap<String, Serializable>();
		isUpdateToDate = false;
	}

	public static DataMgr getInstance() {
		if (me == null) {
			me = new DataMgr();
			me.loadData();
		}
		return me;
	}

	public boolean getBoolean(String valName, boolean defaultVal) {
		if (!isUpdateToDate) {
			loadData();
		}

		if (dataObj != null && dataObj.containsKey(valName)) {
			// Booleans and ints share one map, so a key written with setInt makes this cast throw
			// ClassCastException.
			return ((Boolean) dataObj.get(valName)).booleanValue();
		} else {
			return defaultVal;
		}
	}

	public void setBoolean(String valName, boolean val) {
		if (dataObj == null) {
			dataObj = new HashMap<String, Serializable>();
		}
		// Changes only the in-memory map; call save to persist.
		dataObj.put(valName, new Boolean(val));
	}

	public int getInt(String valName, int defaultVal) {
		if (!isUpdateToDate) {
			loadData();
		}

		if (dataObj != null && dataObj.containsKey(valName)) {
			return ((Integer) dataObj.get(valName)).intValue();
		} else {
			return defaultVal;
		}
	}

	public void setInt(String valName, int val) {
		if (dataObj == null) {
			dataObj = new HashMap<String, Serializable>();
		}
		dataObj.put(valName, new Integer(val));
	}

	public void loadData() {

		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/tankassult/save.dat");
		// On first run the current, empty map is written so the file exists for later loads.
		if (!saveFile.exists()) {
			save();
		} else {
			try {
				InputStream is = new FileInputStream(saveFile);
				BufferedInputStream bis = new BufferedInputStream(is);
				ObjectInputStream dis = new ObjectInputStream(bis);
				// Replaces the whole in-memory map, so values set but not yet saved are lost; each
				// failure path below resets to an empty map instead of throwing.
				dataObj = (HashMap<String, Serializable>) dis.readObject();
				dis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dataObj = new HashMap<String, Serializable>();
			} catch (IOException e) {
				e.printStackTrace();
				dataObj = new HashMap<String, Serializable>();
			} catch (ClassNotFoundException e) {
				dataObj = new HashMap<String, Serializable>();
			}
		}
		isUpdateToDate = true;
	}

	public void save() {
		File saveFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/tankassult/save.dat");
		if (!saveFile.exists()) {
			try {
				// Creates the folder before the file; failures are only logged and the write below
				// is still attempted.
				saveFile.getParentFile().mkdirs();
				saveFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		try {
			OutputStream os = new FileOutputStream(saveFile);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			ObjectOutputStream dos = new ObjectOutputStream(bos);
			dos.writeObject(dataObj);
			dos.flush();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void destroy() {
		// A reference still held after destroy has a null map, which getters treat as empty
		// (returning defaults) and setters recreate.
		dataObj = null;
		me = null;
	}

}
