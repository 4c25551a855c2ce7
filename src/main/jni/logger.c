/** AppLogger's native methods. */
#define _GNU_SOURCE
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FN(name, ...) JNIEXPORT void JNICALL Java_com_torsavik_AppLogger_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
/** Levels as DEBUG_LEVEL_*; Logcat's are 3 more. */
#define INFO 1
#define WARN 2
#define LOG(...) rec(env, cls, INFO, __VA_ARGS__)

static char deviceId[256], logFile[1024], subName[1024];
static int mode, level, interval = 30, session, fresh = 1, inited, subCount;
static double ended = -1, subTime;

/** Seconds on a steady clock. */
static double now(void) {
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return t.tv_sec + t.tv_nsec / 1e9;
}

/** Copies a Java string onto the caller's stack. */
#define S(s) ({ \
	jstring s_ = (s); \
	const char *c_ = s_ ? (*env)->GetStringUTFChars(env, s_, NULL) : ""; \
	char *d_ = strdupa(c_); \
	if (s_) \
		(*env)->ReleaseStringUTFChars(env, s_, c_); \
	d_; \
})

/** Passes a record to AppLogger.log and the debug log. */
static void rec(JNIEnv *env, jclass cls, int lvl, const char *fmt, ...) {
	va_list ap;
	char *line;
	va_start(ap, fmt);
	vasprintf(&line, fmt, ap);
	va_end(ap);
	jstring js = (*env)->NewStringUTF(env, line);
	(*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "log", "(Ljava/lang/String;)V"), js);
	if ((mode & 1) && lvl >= level) {
		jclass log = (*env)->FindClass(env, "android/util/Log");
		jobject tag = (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "LOG_TAG", "Ljava/lang/String;"));
		(*env)->CallStaticIntMethod(env, log, (*env)->GetStaticMethodID(env, log, "println", "(ILjava/lang/String;Ljava/lang/String;)I"), lvl + 3, tag, js);
	}
	FILE *f = (mode & 2) && lvl >= level ? fopen(logFile, "a") : NULL;
	if (f) {
		fprintf(f, "%s\n", line);
		fclose(f);
	}
	free(line);
}

/** Copies a DeviceInfo field to its namesake. */
#define FIELD(name) snprintf(name, sizeof name, "%s", \
	S((*env)->GetStaticObjectField(env, info, (*env)->GetStaticFieldID(env, info, #name, "Ljava/lang/String;"))))

FN(setEnv) {
	jclass info = (*env)->FindClass(env, "com/torsavik/util/DeviceInfo");
	FIELD(deviceId);
	FIELD(logFile);
}

FN(onInit) {
	inited = 1;
	LOG("onInit\t%s", deviceId);
}

FN(enableCrashReport) {
	jclass c = (*env)->FindClass(env, "com/torsavik/CrashHandler");
	(*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "setup", "(Z)V"), JNI_TRUE);
}

FN(setDebugLog, jint m, jint l) { mode = m; level = l; }
FN(setSessionInterval, jint seconds) { interval = seconds; }

FN(onStart) {
	if (fresh || (ended >= 0 && now() - ended >= interval))
		session++;
	fresh = 0;
	ended = -1;
	LOG("onStart\t%d", session);
}

FN(onEnd) { ended = now(); LOG("onEnd\t%d", session); }
FN(onExit) { fresh = 1; LOG("onExit\t%d", session); }

JNIEXPORT jint JNICALL Java_com_torsavik_AppLogger_onSubStart(JNIEnv *env, jclass cls, jstring name) {
	if (!inited)
		return -1;
	snprintf(subName, sizeof subName, "%s", S(name));
	subTime = now();
	LOG("onSubStart\t%s", subName);
	return ++subCount;
}

FN(onPassFail, jboolean ok) { rec(env, cls, ok ? INFO : WARN, "onPassFail\t%s\t%s", subName, ok ? "pass" : "fail"); }
FN(onSubEnd, jstring name) { LOG("onSubEnd\t%s\t%ld", S(name), (long) (now() - subTime)); }

FN(setUser, jstring user, jint lvl, jstring server, jstring vip, jstring channel) {
	const char *id = S(user);
	LOG("setUser\t%s\t%d\t%s\t%s\t%s", *id ? id : deviceId, lvl, S(server), S(vip), S(channel));
}

FN(onBuy, jstring id, jstring name, jint count, jfloat price, jstring pay) {
	LOG("onBuy\t%s\t%s\t%d\t%.2f\t%s", S(id), S(name), count, price, S(pay));
}

FN(setStatus, jstring title, jint lvl, jstring text) { LOG("setStatus\t%s\t%d\t%s", S(title), lvl, S(text)); }
FN(onShare, jstring type, jstring channel, jstring target) { LOG("onShare\t%s\t%s\t%s", S(type), S(channel), S(target)); }
FN(onEvent, jstring name, jstring result) { LOG("onEvent\t%s\t%s", S(name), S(result)); }
FN(onPostFailure, jint messageId) { rec(env, cls, WARN, "onPostFailure\t%d", messageId); }

/** An item, a count and where it came from. */
#define COUNTED(name) FN(name, jstring id, jint n, jstring from) { LOG(#name "\t%s\t%d\t%s", S(id), n, S(from)); }
COUNTED(onReward)
COUNTED(onUse)
COUNTED(onExchange)
COUNTED(onCollect)

#define PLAIN(name) FN(name) { LOG(#name); }
PLAIN(enableOnlineConfig)
PLAIN(clearStatus)
PLAIN(onPostSuccess)
