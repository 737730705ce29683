// Stand-in for Firebase Auth: accounts (email to password) kept in memory, one set per process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * There is no password length or email format check, unlike Firebase, which fails such tasks.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Task<AuthResult> task = new Task<>();
        if (passwords.containsKey(email)) {
            task.fail(new Exception("An account already exists for " + email));
        } else {
            passwords.put(email, password);
            task.succeed(new AuthResult() {});
        }
        return task;
    }

    /** Like the real call, throws IllegalArgumentException for a null or empty email or password. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        Task<AuthResult> task = new Task<>();
        if (password != null && password.equals(passwords.get(email))) {
            task.succeed(new AuthResult() {});
        } else {
            task.fail(new Exception("Wrong email or password"));
        }
        return task;
    }
}
