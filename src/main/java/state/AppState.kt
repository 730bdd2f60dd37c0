package state

/**
 * The value type of MyApplication.appStateLiveData (nothing posts one yet).
 */
class AppState
