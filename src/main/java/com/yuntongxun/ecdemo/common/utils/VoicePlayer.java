/*
 * Plays one local voice file at a time through a single MediaPlayer held by a process-wide
 * instance. play always stops the previous player first. The end of a clip, or a failure to start
 * one, leads to stop and then to the callback set with setPlayCallback. isPlaying only checks
 * whether a player exists, so it turns false as soon as stop releases it.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 语音消息播放, 同一时间只播放一条
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener {

    public interface PlayCallback {
        void onPlayFinished();
    }

    private static VoicePlayer instance;

    private MediaPlayer mediaPlayer;
    /**
     * One callback is shared by every play; a new setPlayCallback replaces it for later
     * completions.
     */
    private PlayCallback playCallback;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public boolean isPlaying() {
        // True from play until completion, failure or stop.
        return mediaPlayer != null;
    }

    /**
     * 停止正在播放的语音, 之后再播放前 isPlaying 为 false. 不通知回调.
     */
    public void stop() {
        if (mediaPlayer != null) {
            // Releasing frees the player's resources, and nulling the field marks that nothing is
            // playing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放本地语音文件; 放完或无法播放时(稍后, 在主线程)通知回调
     * @param earpiece true 时用听筒(通话音量)播放, 否则用扬声器
     */
    public void play(String path, boolean earpiece) {
        // Any clip already playing is cut off without its callback being called.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            // The stream type has to be set before prepare for it to take effect.
            mediaPlayer.setAudioStreamType(earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(path);
            // prepare blocks, and it throws for a missing or unreadable file, which ends in the
            // catch.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.log("VoicePlayer", "play " + path + " failed: " + e);
            stop();
            // 在调用者记下正在播放的一行之后再通知
            final PlayCallback callback = playCallback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onPlayFinished();
                    }
                }
            });
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released before the callback runs, so isPlaying is already false inside
        // onPlayFinished.
        stop();
        if (playCallback != null) {
            playCallback.onPlayFinished();
        }
    }
}
