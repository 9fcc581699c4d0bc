/*
 * Contract for showing or hiding a menu and asking whether it is currently shown.
 */
package com.brametro.melon.custom;

public interface MenuController
{
    public void showMenu();
    public void hideMenu();
    public boolean isMenuShown();
}
