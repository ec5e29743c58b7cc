/*
 * A class that implements C_2 and has no members of its own.
 */
package impl;

import androidx.lifecycle.C_2;

public class StateObserver implements C_2 {
}
