/*
 * Base for tests on one of the platform's dialogs: subclasses set dialog, view() and type() find
 * its views by id, with view() giving null when the current page lacks one, and string() reads app
 * strings by name through UserPlugin.
 */
package testutil;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dornero.android.user.impl.UserPlugin;

/** A {@link GameTest} that works on one of the platform's dialogs, with helpers for its views and the app's strings. */
public abstract class DialogTest<D extends Dialog> extends GameTest {
	protected D dialog;

	protected View view(int id) {
		return dialog.findViewById(id);
	}

	protected void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	protected static String string(String name) {
		return UserPlugin.getInstance().getString(name);
	}
}
