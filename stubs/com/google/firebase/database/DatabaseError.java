// Stand-in for Firebase Realtime Database's DatabaseError: never produced by the in-memory tree.
package com.google.firebase.database;

/**
 * Empty, unlike Firebase's, which has getCode, getMessage and toException.
 */
public class DatabaseError {
}
