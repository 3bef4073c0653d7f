// Stand-in for Firebase Realtime Database's ValueEventListener: told the data at a path (the
// in-memory tree never cancels a read).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
