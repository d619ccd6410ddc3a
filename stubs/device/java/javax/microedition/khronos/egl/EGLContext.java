// Device stand-in: replaces android-all's javax.microedition.khronos.egl.EGLContext (same public API) on the test
// class path. The real one creates the native EGLImpl; this one hands out an EGL10 proxy that reports one
// OpenGL ES 2.0 config, so AndroidGraphics.checkGL20() passes. Nothing is rendered.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, m, a) -> {
				switch (m.getName()) {
				case "eglChooseConfig":
					if (a[4] != null) {
						((int[]) a[4])[0] = 1;
					}
					return true;
				case "eglInitialize":
					if (a[1] != null) {
						((int[]) a[1])[0] = 1;
						((int[]) a[1])[1] = 4;
					}
					return true;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == a[0];
				case "toString":
					return "StandInEGL";
				}
				Class<?> r = m.getReturnType();
				return r == boolean.class ? Boolean.TRUE : r == int.class ? Integer.valueOf(0) : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
