package com.rentevo.gl2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.rentevo.cartoonwars.blade.JNINatives;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GLES 2 surface that the engine draws on. It is its own renderer and hands each renderer
 * callback to the engine; pause and resume come from GLSurfaceView.
 */
public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer {

	/** Set once the engine has been initialised on a GL surface. */
	private static AtomicBoolean isInitGlView = new AtomicBoolean(false);

	public GL2JNIView(Context context) {
		super(context);
		init();
	}

	public GL2JNIView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setEGLContextClientVersion(2);
		setRenderer(this);
	}

	public static AtomicBoolean getIsInitGlView() {
		return isInitGlView;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		JNINatives.nativeInit();
		isInitGlView.set(true);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		JNINatives.nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		JNINatives.nativeUpdate();
	}
}
