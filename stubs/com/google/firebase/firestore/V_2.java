// Stand-in for the database's cache settings; a plain instance means a memory-only cache.
package com.google.firebase.firestore;

public class V_2 {
}
