// Stands in for the game engine's Java side: the renderer's callbacks to the hosting activity.
package org.cocos2dx.lib;

public interface EJRendererListener {

	void onCreateCallback();

	void onSizeChangeCallback();

	void onDrawFrameCallback();
}
