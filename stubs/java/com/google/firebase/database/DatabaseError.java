package com.google.firebase.database;

/**
 * Part of the in-process stand-in for the Firebase realtime database. The store never fails, so
 * no error is ever made.
 */
public class DatabaseError {
}
