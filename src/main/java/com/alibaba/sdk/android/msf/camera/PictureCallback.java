/*
 * Hands the byte array from each captured picture to a Handler as a Message; setHandler must
 * supply the Handler and the message's what code beforehand.
 */
package com.alibaba.sdk.android.msf.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public class PictureCallback implements Camera.PictureCallback {

    private Handler pictureHandler;
    private int pictureMessage;

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        
            if(this.pictureHandler != null) {
                Message message = new Message();
                message.what = this.pictureMessage;
                message.obj = data;
                pictureHandler.sendMessage(message);    
                // Clearing the handler makes delivery one-shot: later pictures are dropped until
                // setHandler is called again.
                pictureHandler=null;
            }
     
    }
    
    public void setHandler(Handler pictureHandler, int pictureMessage) {
    	this.pictureHandler = pictureHandler;
        this.pictureMessage = pictureMessage;
    }
}
