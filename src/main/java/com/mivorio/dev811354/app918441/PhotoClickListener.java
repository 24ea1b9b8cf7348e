/*
 * Callback for a tapped photo, given its adapter position.
 */
package com.mivorio.dev811354.app918441;

public interface PhotoClickListener {
    void openContent(int position);
}
