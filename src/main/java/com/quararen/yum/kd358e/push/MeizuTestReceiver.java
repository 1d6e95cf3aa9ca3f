/*
 * Registers a Meizu push receiver that adds nothing to its parent's behaviour.
 */
package com.quararen.yum.kd358e.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {

}
