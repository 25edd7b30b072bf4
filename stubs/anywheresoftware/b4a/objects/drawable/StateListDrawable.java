// Stand-in for the B4A runtime's StateListDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Wraps an Android StateListDrawable; AddState adds one single-state entry.
 */
public class StateListDrawable extends AbsObjectWrapper<Drawable> {
	public void Initialize() {
		setObject(new android.graphics.drawable.StateListDrawable());
	}

	public void AddState(int state, Drawable drawable) {
		AddState2(new int[] {state}, drawable);
	}

	public void AddState2(int[] states, Drawable drawable) {
		((android.graphics.drawable.StateListDrawable) getObject()).addState(states, drawable);
	}
}
