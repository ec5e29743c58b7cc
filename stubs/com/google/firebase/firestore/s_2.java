// Stand-in for the document database's event listener (a value or an error).
package com.google.firebase.firestore;

public interface s_2 {
    void a(Object value, I_2 error);
}
