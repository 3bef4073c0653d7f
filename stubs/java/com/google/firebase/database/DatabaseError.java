// Stand-in for Firebase Realtime Database's DatabaseError: why a read was cancelled. The in-memory
// tree never cancels one, so nothing here makes a DatabaseError.
package com.google.firebase.database;

/**
 * Empty, unlike the real class with getCode and getMessage.
 */
public class DatabaseError {
}
