// Stand-in for Firebase Auth's AuthResult: the (empty) result of a sign-in or sign-up Task.
package com.google.firebase.auth;

public interface AuthResult {
}
