// Stand-in for the Tencent QQ open SDK (not served here): an error reported to an IUiListener (the stand-in reports none).
package com.tencent.tauth;

public class UiError {
}
