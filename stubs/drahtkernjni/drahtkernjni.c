/*
 * Stand-in for the native drahtkern game engine (libdrahtkernjni). It keeps the engine's
 * variables as strings and its message receivers, posts kAppNotificationDidInitializeGame on the
 * first draw after start, and prints one line for every other call it receives. There is no game.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char *name; char *value; } Variable;
typedef struct { char *message; jobject receiver; } Receiver;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Variable *variables;
static int variableCount;
static Receiver *receivers;
static int receiverCount;
static int initialized, started, gameInitialized;

/* Prints one line through Java's System.out, so it lands in order with the Java side's output. */
static void say(JNIEnv *env, const char *format, ...)
{
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
        (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out, println, text);
    (*env)->DeleteLocalRef(env, text);
}

static void setVariable(const char *name, const char *value)
{
    pthread_mutex_lock(&lock);
    for (int i = 0; i < variableCount; i++) {
        if (strcmp(variables[i].name, name) == 0) {
            free(variables[i].value);
            variables[i].value = strdup(value);
            pthread_mutex_unlock(&lock);
            return;
        }
    }
    variables = realloc(variables, (variableCount + 1) * sizeof *variables);
    variables[variableCount].name = strdup(name);
    variables[variableCount].value = strdup(value);
    variableCount++;
    pthread_mutex_unlock(&lock);
}

/* Calls each receiver of message with userInfo on the calling thread. */
static void post(JNIEnv *env, const char *message, jobject userInfo)
{
    pthread_mutex_lock(&lock);
    int count = 0;
    jobject *targets = malloc((receiverCount + 1) * sizeof *targets);
    for (int i = 0; i < receiverCount; i++) {
        if (strcmp(receivers[i].message, message) == 0) {
            targets[count++] = (*env)->NewLocalRef(env, receivers[i].receiver);
        }
    }
    pthread_mutex_unlock(&lock);
    jstring jmessage = (*env)->NewStringUTF(env, message);
    for (int i = 0; i < count && !(*env)->ExceptionCheck(env); i++) {
        jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, targets[i]),
            "didReceiveNotification", "(Ljava/lang/String;Ljava/util/HashMap;)V");
        (*env)->CallVoidMethod(env, targets[i], method, jmessage, userInfo);
        (*env)->DeleteLocalRef(env, targets[i]);
    }
    free(targets);
}

#define ENGINE(name) Java_com_tornenex_drahtkern_DrahtkernEngine_##name
#define UTF(s) (*env)->GetStringUTFChars(env, s, NULL)
#define RELEASE(s, c) (*env)->ReleaseStringUTFChars(env, s, c)

static void sayString(JNIEnv *env, const char *call, jstring s)
{
    const char *c = s ? UTF(s) : NULL;
    say(env, "drahtkern: %s(\"%s\")", call, c ? c : "null");
    if (c) RELEASE(s, c);
}

JNIEXPORT void JNICALL ENGINE(consoleWriteLine)(JNIEnv *env, jclass cls, jstring s) { sayString(env, "consoleWriteLine", s); }
JNIEXPORT void JNICALL ENGINE(executeConsoleCommand)(JNIEnv *env, jclass cls, jstring s) { sayString(env, "executeConsoleCommand", s); }
JNIEXPORT void JNICALL ENGINE(displayGameAlertCenterMessage)(JNIEnv *env, jclass cls, jstring s) { sayString(env, "displayGameAlertCenterMessage", s); }
JNIEXPORT void JNICALL ENGINE(toggleConsole)(JNIEnv *env, jclass cls) { say(env, "drahtkern: toggleConsole()"); }
JNIEXPORT void JNICALL ENGINE(pause)(JNIEnv *env, jclass cls) { say(env, "drahtkern: pause()"); }
JNIEXPORT void JNICALL ENGINE(resume)(JNIEnv *env, jclass cls) { say(env, "drahtkern: resume()"); }

JNIEXPORT void JNICALL ENGINE(setDisplaySize)(JNIEnv *env, jclass cls, jint width, jint height)
{
    say(env, "drahtkern: setDisplaySize(%d, %d)", width, height);
}

JNIEXPORT void JNICALL ENGINE(keyboardInput)(JNIEnv *env, jclass cls, jint keyCode, jboolean down)
{
    say(env, "drahtkern: keyboardInput(%d, %s)", keyCode, down ? "down" : "up");
}

JNIEXPORT void JNICALL ENGINE(mouseInput)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jboolean down, jboolean move)
{
    say(env, "drahtkern: mouseInput(%.1f, %.1f, %s, %s)", x, y, down ? "down" : "up", move ? "move" : "still");
}

JNIEXPORT void JNICALL ENGINE(billingTransactionStateChanged)(JNIEnv *env, jclass cls, jstring id, jboolean validated)
{
    const char *c = UTF(id);
    say(env, "drahtkern: billingTransactionStateChanged(\"%s\", %s)", c, validated ? "validated" : "not validated");
    RELEASE(id, c);
}

JNIEXPORT void JNICALL ENGINE(draw)(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    int first = started && !gameInitialized;
    if (first) gameInitialized = 1;
    pthread_mutex_unlock(&lock);
    if (first) {
        say(env, "drahtkern: game initialized");
        post(env, "kAppNotificationDidInitializeGame", NULL);
    }
}

JNIEXPORT jboolean JNICALL ENGINE(isInitialized)(JNIEnv *env, jclass cls) { return initialized; }

JNIEXPORT void JNICALL ENGINE(setVariableValue)(JNIEnv *env, jclass cls, jstring name, jstring value)
{
    const char *n = UTF(name), *v = UTF(value);
    setVariable(n, v);
    RELEASE(name, n);
    RELEASE(value, v);
}

JNIEXPORT jstring JNICALL ENGINE(getVariableValue)(JNIEnv *env, jclass cls, jstring name)
{
    const char *n = UTF(name);
    jstring result = NULL;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < variableCount && !result; i++) {
        if (strcmp(variables[i].name, n) == 0) result = (*env)->NewStringUTF(env, variables[i].value);
    }
    pthread_mutex_unlock(&lock);
    RELEASE(name, n);
    return result ? result : (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL ENGINE(registerReceiverForMessage)(JNIEnv *env, jclass cls, jstring message, jobject receiver)
{
    const char *m = UTF(message);
    pthread_mutex_lock(&lock);
    receivers = realloc(receivers, (receiverCount + 1) * sizeof *receivers);
    receivers[receiverCount].message = strdup(m);
    receivers[receiverCount].receiver = (*env)->NewGlobalRef(env, receiver);
    receiverCount++;
    pthread_mutex_unlock(&lock);
    RELEASE(message, m);
}

JNIEXPORT void JNICALL ENGINE(postNotification)(JNIEnv *env, jclass cls, jstring message, jobject userInfo)
{
    const char *m = UTF(message);
    post(env, m, userInfo);
    RELEASE(message, m);
}

JNIEXPORT void JNICALL ENGINE(init)(JNIEnv *env, jclass cls, jstring packageName, jstring packagePath, jstring cachePath)
{
    const char *a = UTF(packageName), *b = UTF(packagePath), *c = UTF(cachePath);
    say(env, "drahtkern: init(\"%s\", \"%s\", \"%s\")", a, b, c);
    RELEASE(packageName, a);
    RELEASE(packagePath, b);
    RELEASE(cachePath, c);
    initialized = 1;
}

JNIEXPORT void JNICALL ENGINE(start)(JNIEnv *env, jclass cls)
{
    say(env, "drahtkern: start()");
    started = 1;
}

JNIEXPORT void JNICALL ENGINE(setWindowSettings)(JNIEnv *env, jclass cls, jint width, jint height, jfloat uiScale, jint textureScale)
{
    char text[32];
    say(env, "drahtkern: setWindowSettings(%d, %d, %g, %d)", width, height, uiScale, textureScale);
    snprintf(text, sizeof text, "%d", width);
    setVariable("window_width", text);
    snprintf(text, sizeof text, "%d", height);
    setVariable("window_height", text);
    snprintf(text, sizeof text, "%g", uiScale);
    setVariable("r_uiScale", text);
    snprintf(text, sizeof text, "%d", textureScale);
    setVariable("r_textureScale", text);
}

JNIEXPORT void JNICALL ENGINE(terminate)(JNIEnv *env, jclass cls)
{
    say(env, "drahtkern: terminate()");
    pthread_mutex_lock(&lock);
    for (int i = 0; i < variableCount; i++) {
        free(variables[i].name);
        free(variables[i].value);
    }
    for (int i = 0; i < receiverCount; i++) {
        free(receivers[i].message);
        (*env)->DeleteGlobalRef(env, receivers[i].receiver);
    }
    free(variables);
    free(receivers);
    variables = NULL;
    receivers = NULL;
    variableCount = receiverCount = 0;
    initialized = started = gameInitialized = 0;
    pthread_mutex_unlock(&lock);
}
