/*
 * Carries no fields or methods, so an instance conveys meaning only through its class type.
 */
package com.example.fashion.event;

public class OnRefreshEventShopCar {
}
