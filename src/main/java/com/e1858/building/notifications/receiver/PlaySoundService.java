/*
 * A started service that plays one short clip chosen by the "typeId" extra and then stops itself.
 * The SoundPool created in onCreate loads the clip in onStartCommand. Its load-complete callback
 * plays the clip and schedules stopSelf four seconds later, and onDestroy releases the pool.
 * Binding is not supported.
 */
package com.e1858.building.notifications.receiver;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.utils.LogUtils;

public class PlaySoundService extends Service {
    private int soundType;
    private SoundPool soundPool;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One stream at a time on the music stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(final SoundPool soundPool, int sampleId, int status) {
                // Plays at full volume on both channels, priority 5, no loop, normal rate. The
                // callback fires once per load, so each start command plays its own clip.
                soundPool.play(sampleId, 1, 1, 5, 0, 1);
                LogUtils.log("play sound in " + Thread.currentThread().getName());

                // 4秒后停止服务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stopSelf with no start id stops the service even if a later start is
                        // still loading.
                        stopSelf();
                    }
                }, 4000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service. With no type to play, it
        // stops at once and asks not to be recreated.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A missing extra defaults to 3 and, like any value of 3 or more, loads the normal clip. A
        // negative value passes the < 3 test but matches no clip, so nothing loads and no stop is
        // scheduled.
        soundType = intent.getIntExtra("typeId", 3);
        // 按消息类型加载提示音，加载完成后播放
        if (soundType < 3) {
            if (soundType == 0) {
                soundPool.load(getApplicationContext(), R.raw.visited, 5);
            }
            if (soundType == 1) {
                soundPool.load(getApplicationContext(), R.raw.appointment_reminder, 5);
            }
            if (soundType == 2) {
                soundPool.load(getApplicationContext(), R.raw.cancle_reminder, 5);
            }

        } else {
            soundPool.load(getApplicationContext(), R.raw.normal_news, 5);

        }
        // Returns the Service default, which allows a restart with a null intent, handled by the
        // check above.
        return super.onStartCommand(intent, flags, startId);
    }
}
