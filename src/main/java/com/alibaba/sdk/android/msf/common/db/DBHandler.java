/*
 * Reads and writes identification records through the content provider URI for this package, and
 * keeps the last location in default shared preferences through PreHandler. Record reads are
 * filtered by the mobile number GlobalUserInfo holds at call time. Deletes and updates address a
 * single row by its _ID. The location is stored as one "longitude,latitude" string: insertLocation
 * writes it and getLastTMLocation parses it back. The URI built here must match the authority and
 * "usertask" path that MMasterProvider.onCreate registers.
 */
package com.alibaba.sdk.android.msf.common.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;
import com.alibaba.sdk.android.msf.common.location.TMLocation;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;

import java.util.ArrayList;
import java.util.List;

public class DBHandler {

	private Context mContext;
	private final String TAG = "DBHandler";
	private ContentResolver mContentResolver = null;
	private Uri MASTER_TASKS = null;
	
	public DBHandler(Context context){
		// Uses the same package-name prefix as MMasterProvider.onCreate; with any other authority
		// or path the provider's matcher finds no match and throws IllegalArgumentException.
		MASTER_TASKS = Uri.parse("content://" + context.getPackageName() + ".com.alibaba.sdk.android.msf.provider/usertask");
		mContext = context;
		mContentResolver = mContext.getContentResolver();
	}
	
	/**
	 * 按id删除认证记录
	 * 
	 * @param taskID
	 */
	public void deleteMsfIdentifyDTOS(long taskID) {
		// The id goes into the where clause, so taskID 7 gives "_id=7" against the whole-table
		// URI; the count of deleted rows is ignored.
		mContentResolver.delete(MASTER_TASKS, MMasterProvider.TableMasterData._ID + "="
				+ taskID, null);
	}
	
	/**
	 * Starts at 0,0 and keeps it unless the stored string splits into exactly two parts. An absent
	 * key reads as "", which splits into one part and so gives 0,0. "120.1,30.2" gives longitude
	 * 120.1 and latitude 30.2. If only the second number fails to parse, the longitude is already
	 * set and the latitude stays 0.
	 */
	public TMLocation getLastTMLocation(){
		TMLocation tmLocation = new TMLocation();
		tmLocation.mLatitude = 0d;
		tmLocation.mLongitude = 0d;
		String xyStr = PreHandler.getStringValue(mContext, "mmlocation");
		if(xyStr != null){
			String[] xy = xyStr.split(",");
			if(xy.length == 2){
				try {
					tmLocation.mLongitude = Double.parseDouble(xy[0]);
					tmLocation.mLatitude = Double.parseDouble(xy[1]);
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}
		}
		return tmLocation;
	}
	
	/**
	 * Selects rows whose mobile column equals String.valueOf(GlobalUserInfo.getMobile()). Mobile,
	 * lat and lot are read back as text and parsed. A row that fails to parse is logged and left
	 * out, and the other rows are still returned. The result is an empty list when there is no
	 * cursor, no rows, or the query throws, and the cursor is closed in every case.
	 */
	public List<MsfIdentifyDTO> getMsfIdentifyDTOS() {
		ArrayList<MsfIdentifyDTO> msgLog = new ArrayList<MsfIdentifyDTO>();
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(MASTER_TASKS, new String[] { MMasterProvider.TableMasterData._ID,
							MMasterProvider.TableMasterData.COLUMN_NAME_IMSI,
							MMasterProvider.TableMasterData.COLUMN_NAME_MOBILE,
							MMasterProvider.TableMasterData.COLUMN_NAME_LOT, MMasterProvider.TableMasterData.COLUMN_NAME_LAT,
							MMasterProvider.TableMasterData.COLUMN_NAME_CTIME, MMasterProvider.TableMasterData.COLUMN_NAME_VCODE,
							MMasterProvider.TableMasterData.COLUMN_NAME_IMGB64, MMasterProvider.TableMasterData.COLUMN_NAME_FLAG }, MMasterProvider.TableMasterData.COLUMN_NAME_MOBILE +" = ?", new String[] { String.valueOf(GlobalUserInfo.getMobile()) }, null);
			if (cursor != null) {
				// The do-while reads a row before it tests moveToNext, so an empty cursor must be
				// caught first.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						MsfIdentifyDTO dto = new MsfIdentifyDTO();
						try {
							dto.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData._ID)));
							dto.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_IMSI)));
							dto.setIdentifyUserMobile(Long.valueOf(
									cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_MOBILE))));
							dto.setIdentifyLatitude(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_LAT))));
							dto.setIdentifyLongitude(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_LOT))));
							dto.setIdentifyCode(cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_VCODE)));
							dto.setImgStr(cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_IMGB64)));
							dto.setCtime(cursor.getString(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_CTIME)));
							dto.setFlag(cursor.getInt(cursor.getColumnIndexOrThrow(MMasterProvider.TableMasterData.COLUMN_NAME_FLAG)));
							
							msgLog.add(dto);
						} catch (Exception e) {
							Log.e(TAG, "", e);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return msgLog;
	}
	
	/**
	 * 保存最近一次位置到偏好设置
	 *
	 */
	public void insertLocation(TMLocation location) {
		// Longitude comes first, which is the order getLastTMLocation expects when it splits the
		// string.
		PreHandler.saveStringValue(mContext, "mmlocation", location.mLongitude+","+location.mLatitude);
	}
	
	/**
	 * 通过id更新标记
	 * 
	 * @param id
	 * @param flag
	 */
	public void updateFlagMsfIdentifyDTOS(long id, int flag) {
		// Changes only the flag column of the row with this _ID, which is passed in the where
		// clause; if no row has that id, nothing changes.
		ContentValues values = new ContentValues();
		values.put(MMasterProvider.TableMasterData.COLUMN_NAME_FLAG, flag);
		mContentResolver.update(MASTER_TASKS, values, MMasterProvider.TableMasterData._ID + "=" + id, null);
	}
	
	/**
	 * 通过id更新验证码和标记
	 * 
	 * @param id
	 * @param vcode
	 * @param flag
	 */
	public void updateVcodeMsfIdentifyDTOS(long id, String vcode,int flag) {
		// Sets vcode and flag together in one update of the row with this _ID.
		ContentValues values = new ContentValues();
		values.put(MMasterProvider.TableMasterData.COLUMN_NAME_VCODE, vcode);
		values.put(MMasterProvider.TableMasterData.COLUMN_NAME_FLAG, flag);
		mContentResolver.update(MASTER_TASKS, values, MMasterProvider.TableMasterData._ID + "=" + id, null);
	}
}
