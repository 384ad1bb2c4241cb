/*
 * Stand-in for the game's native engine (the Lua/C++ side): each native
 * that the Java code calls logs its name and argument through
 * android.util.Log under the tag "engine", and does nothing more.
 */
#include <jni.h>
#include <stdio.h>

static void engineLog(JNIEnv *env, const char *name, const char *arg) {
	char line[1024];
	snprintf(line, sizeof line, "%s(%s)", name, arg);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, line));
}

#define STRING_NATIVE(cls, name) \
	JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c, jstring s) { \
		const char *arg = (*env)->GetStringUTFChars(env, s, NULL); \
		engineLog(env, #name, arg); \
		(*env)->ReleaseStringUTFChars(env, s, arg); \
	}

STRING_NATIVE(com_md_plug_integration_sdk_JniAssistant, channelSetClassName)
STRING_NATIVE(com_md_plug_integration_sdk_JniAssistant, channelSetMethod)
STRING_NATIVE(com_md_android_JniTestHelper, setPackageName)
STRING_NATIVE(com_md_android_JniTestHelper, setUcLoginBack)
STRING_NATIVE(com_md_android_JniTestHelper, setUcLogoutBack)

JNIEXPORT void JNICALL Java_com_md_android_GameLua_set_1copy(JNIEnv *env, jclass c, jint copied) {
	char arg[16];
	snprintf(arg, sizeof arg, "%d", copied);
	engineLog(env, "set_copy", arg);
}
