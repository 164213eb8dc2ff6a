/*
 * Declares the single entry point that injects a HomeActivity's dependencies.
 */
package com.e1858.building.home.di;

import com.e1858.building.home.HomeActivity;

public interface HomeComponent {
    void inject(HomeActivity mainFragment);
}
