package state

/**
 * The value type of MyApplication.appStateLiveData, which nothing posts.
 */
class AppState
