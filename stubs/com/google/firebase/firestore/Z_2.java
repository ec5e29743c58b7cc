// Stand-in for the database's on-disk cache settings.
package com.google.firebase.firestore;

public final class Z_2 extends V_2 {
}
