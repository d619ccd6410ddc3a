// Device stand-in: replaces android-all's com.google.android.gles_jni.GLImpl, whose static initializer is native.
// EGL10's static EGL_NO_CONTEXT constructs one; this empty class lets that run.
package com.google.android.gles_jni;

public class GLImpl {
	public GLImpl() {
	}
}
