// Device stand-in for the phone's GPU: one handler behind a libGDX GL20 proxy (set as Gdx.gl) and a GL10 proxy
// (the renderer callbacks' argument). It answers version strings, increasing ids and compile/link status, and
// draws nothing; it only counts draw calls.
package com.zenvotor.game.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

public final class StandInGL implements InvocationHandler {
	public final GL20 gl20 = (GL20) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] { GL20.class }, this);
	public final GL10 gl10 = (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	public final AtomicLong draws = new AtomicLong();
	private final AtomicInteger nextId = new AtomicInteger(1);

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) {
		String n = m.getName();
		switch (n) {
		case "equals":
			return proxy == a[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return "StandInGL";
		case "glGetString":
			switch ((Integer) a[0]) {
			case GL20.GL_VERSION:
				return "OpenGL ES 2.0 stand-in";
			case GL20.GL_VENDOR:
				return "stand-in";
			case GL20.GL_RENDERER:
				return "StandInGL proxy";
			case GL20.GL_SHADING_LANGUAGE_VERSION:
				return "OpenGL ES GLSL ES 1.00";
			default:
				// GL_EXTENSIONS and any other name answer an empty string, so no extension is
				// reported as supported.
				return "";
			}
		case "glGetShaderiv":
		case "glGetProgramiv": {
			// status queries answer 1 (compiled, linked); counts and log lengths answer 0
			int p = (Integer) a[1];
			IntBuffer out = (IntBuffer) a[2];
			boolean count = p == GL20.GL_ACTIVE_ATTRIBUTES || p == GL20.GL_ACTIVE_UNIFORMS || p == GL20.GL_INFO_LOG_LENGTH;
			out.put(out.position(), count ? 0 : 1);
			return null;
		}
		case "glGetIntegerv": {
			IntBuffer out = (IntBuffer) a[1];
			// Every integer query except the maximum texture size answers 1, whatever the
			// parameter.
			out.put(out.position(), (Integer) a[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 1);
			return null;
		}
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		case "glDrawArrays":
		case "glDrawElements":
			draws.incrementAndGet();
			return null;
		}
		if (n.startsWith("glGen") || n.startsWith("glCreate")) {
			if (m.getReturnType() == int.class) {
				return nextId.getAndIncrement();
			}
			int count = (Integer) a[0];
			if (a[1] instanceof IntBuffer) {
				IntBuffer out = (IntBuffer) a[1];
				for (int i = 0; i < count; i++) {
					out.put(out.position() + i, nextId.getAndIncrement());
				}
			} else if (a[1] instanceof int[]) {
				int[] out = (int[]) a[1];
				for (int i = 0; i < count; i++) {
					out[(Integer) a[2] + i] = nextId.getAndIncrement();
				}
			}
			return null;
		}
		// Any other call returns 0, false, an empty string or null, so glGetError always reports
		// GL_NO_ERROR.
		Class<?> r = m.getReturnType();
		return r == void.class ? null : r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0)
				: r == long.class ? Long.valueOf(0L) : r == float.class ? Float.valueOf(0f) : r == String.class ? "" : null;
	}
}
