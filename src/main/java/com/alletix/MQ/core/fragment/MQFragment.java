/*
 * Base fragment for screens hosted by an MQActivitySupport. It keeps the host activity from
 * onAttach and offers toast helpers and a back action. Subclasses can listen for broadcasts:
 * registerActions registers one inner receiver through the host, its onReceive forwards to the
 * overridable onBroadcastReceived, and onDetach unregisters it. onCreate reads the music stream's
 * maximum volume so that handleVolumeKey can change the volume in steps of about a seventh of that
 * range.
 */
package com.alletix.MQ.core.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.callback.ViewClickHandler;
import com.yuntongxun.ecdemo.common.AppInitializer;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

public class MQFragment extends Fragment {

	private boolean finishOnBack = false;
	/**
	 * Created with the fragment and exposed through getHandler, so work posted to it runs on the
	 * thread that built the fragment.
	 */
	final Handler handler = new FragmentHandler(this);
	private MQActivitySupport activity;
	private ActionReceiver receiver;
	private AudioManager audioManager;
	/**
	 * Stays 0 when no AudioManager is available, and the volume keys are then not intercepted.
	 */
	private int maxVolume;
	/**
	 * 点击按钮执行的事件处理类
	 */
	protected ViewClickHandler presenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that is not an MQActivitySupport fails here with a ClassCastException.
		this.activity = (MQActivitySupport) activity;
		LogUtils.i("MQFragment onAttach...");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Any exception from unregistering is swallowed so that detaching still completes.
		try {
			this.getActivity().unregisterReceiver(this.receiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.i("MQFragment onDestroyView...");
		this.getView().clearFocus();
		// Clears focus and then hides the keyboard, so the keyboard does not stay open for a view
		// that is gone.
		activity.hideKeyboard();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Does nothing when detached. With finishOnBack set the whole activity closes; otherwise only
	 * the top back-stack entry is popped.
	 */
	public void goBack() {
		if (this.getActivity() != null) {
			if (this.finishOnBack) {
				this.getActivity().finish();
			} else {
				this.getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.i("MQFragment onCreateView...");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.i("MQFragment onViewCreated....");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public MQActivitySupport getActivitySupport() {
		return activity;
	}
	
	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            Toast 提示内容
	 * @param duration
	 *            显示时长
	 */
	public void showToast(String text, int duration) { 
		ToastUtil.showMessage(text, duration);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            Toast 提示内容
	 */
	public void showToast(String text) {
		ToastUtil.showMessage(text);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param stringId
	 *            提示信息资源编号
	 */
	public void showToast(int stringId) {
		ToastUtil.showMessage(stringId);
	}

	public ViewClickHandler getPresenter() {
		return presenter;
	}

	public void setPresenter(ViewClickHandler presenter) {
		this.presenter = presenter;
	}

	/**
	 * Hook for subclasses. It is reached only for intents that have an action and match actions
	 * passed to registerActions.
	 */
	protected void onBroadcastReceived(Context context, Intent intent) {
	}

	protected final void registerActions(String[] actions) {
		if (actions != null) {
			IntentFilter filter = new IntentFilter(); 
			for (String action : actions) {
				filter.addAction(action);
			}

			// One receiver is created lazily and reused, so later calls register the same object
			// with their own filter.
			if (this.receiver == null) {
				this.receiver = new ActionReceiver();
			}

			this.getActivitySupport().registerReceiver(this.receiver, filter);
		}
	}

	private class ActionReceiver extends BroadcastReceiver {
		ActionReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && (intent.getAction() != null)) {
				MQFragment.this.onBroadcastReceived(context, intent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the shared AudioManager once; a null result leaves maxVolume at 0.
		audioManager = AppInitializer.getInstance().getAudioManager();
		if (audioManager != null) {
			maxVolume = audioManager.getStreamMaxVolume(
					AudioManager.STREAM_MUSIC);// 最大音量
		}
	}

	/**
	 * Returns true when it consumed a volume key. Other keys, or a missing AudioManager, return
	 * false so the caller handles them.
	 */
	public boolean handleVolumeKey(int action, KeyEvent event) {
		boolean intercept = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				&& audioManager != null) {// 提高音量
			int volume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < maxVolume) {
				// The step is a seventh of the range, at least 1: a maxVolume of 15 gives 2, and a
				// maxVolume of 5 gives 0, which is raised to 1.
				int step = maxVolume / 7;
				if (step == 0)
					step = 1;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume
						+ step, AudioManager.FLAG_SHOW_UI
						| AudioManager.FLAG_PLAY_SOUND);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
				&& audioManager != null) {// 降低音量
			int volume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Unlike volume-up, this path has no bound check, so it always asks for volume minus
			// step.
			int step = maxVolume / 7;
			if (step == 0)
				step = 1;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume
					- step, AudioManager.FLAG_SHOW_UI
					| AudioManager.FLAG_PLAY_SOUND);
		} else {
			intercept = false;
		}
		return intercept;
	}
}
