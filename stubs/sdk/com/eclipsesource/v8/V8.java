// Stand-in for J2V8 (its native V8 engine loads on no JVM here): a JavaScript runtime handing on to Rhino
// (org.mozilla.javascript, interpreted mode), so scripts really run. The runtime belongs to the thread
// that created it, until release().
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class V8 {

    private final Context mContext;
    private final Scriptable mScope;

    private V8() {
        mContext = Context.enter();
        mContext.setOptimizationLevel(-1);
        mScope = mContext.initStandardObjects();
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    public void executeVoidScript(String script) {
        mContext.evaluateString(mScope, script, "script", 1, null);
    }

    public String executeStringFunction(String name, V8Array parameters) {
        Function function = (Function) mScope.get(name, mScope);
        Object result = function.call(mContext, mScope, mScope, parameters.toArgs());
        return Context.toString(result);
    }

    public void release() {
        Context.exit();
    }
}
