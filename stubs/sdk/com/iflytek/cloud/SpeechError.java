// Stand-in for the iflytek speech SDK (not served here): an error of a speech session (the stand-in reports none).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
