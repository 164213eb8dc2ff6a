package com.alibaba.sdk.android.msf.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.model.VerifyModel;
import com.alibaba.sdk.android.msf.net.top.IO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Submits the write-off in the background: first uploads the local photos one by one (compressed to
 * under 100KB, base64) and puts the returned picture URLs into imgUrls, then calls the write-off
 * API. The result (ResultSdk) is sent to the handler as a what message. On success it records the
 * write-off and the photos' local paths (a JSON array), for the write-off screen to hand the result
 * back to the caller.
 */
public class VerifyAsyncTask extends AsyncTask<MsfIdentifyDTO, Void, ResultSdk<String>> {
	private static final String TAG = VerifyAsyncTask.class.getSimpleName();

	private final Context context;
	private final Handler handler;
	private final int what;

	public VerifyAsyncTask(Context context, Handler handler, int what) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.what = what;
	}

	@Override
	protected ResultSdk<String> doInBackground(MsfIdentifyDTO... params) {
		MsfIdentifyDTO dto = params[0];
		List<String> imgUrls = new ArrayList<String>();
		List<String> imgPaths = new ArrayList<String>();
		List<File> localimgs = dto.noJsonLocalimgs();
		if (localimgs != null) {
			for (File file : localimgs) {
				if (file == null) {
					continue;
				}
				String base64;
				try {
					byte[] img = BitmapUtil.comp(IO.toByte(file, 4096), 100);
					base64 = Base64.encodeToString(img, Base64.NO_WRAP);
				} catch (Exception e) {
					Log.e(TAG, "读取照片失败：" + file, e);
					ResultSdk<String> result = new ResultSdk<String>();
					result.setErrorCode(-1);
					result.setErrorMessage("读取照片失败，请重新拍照。");
					return result;
				}
				ResultSdk<String> upload = VerifyModel.getInstance().uploadPic(base64);
				if (!upload.isSuccess()) {
					return upload;
				}
				imgUrls.add(upload.getObject());
				imgPaths.add(file.getAbsolutePath());
			}
		}
		dto.setImgUrls(imgUrls);
		ResultSdk<String> result = VerifyModel.getInstance().identify(dto);
		if (result.isSuccess()) {
			PrivateGlobal.setVerifysuccess(true, context);
			PrivateGlobal.setImgpathjson(JSON.toJSONString(imgPaths), context);
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResultSdk<String> result) {
		handler.sendMessage(handler.obtainMessage(what, result));
	}
}
