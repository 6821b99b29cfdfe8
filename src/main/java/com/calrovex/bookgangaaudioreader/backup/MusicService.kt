/*
 * Declares an empty MusicService class with no members or behavior.
 */
package com.calrovex.bookgangaaudioreader.backup

class MusicService
