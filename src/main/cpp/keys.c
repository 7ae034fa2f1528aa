/* The "keys" library that MainActivity loads: getBaseURL() returns the API base URL, given at build
 * time as -DBASE_URL (the Maven property base.url). */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_melnerio_todayplaying11_MainActivity_getBaseURL(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, BASE_URL);
}
