/*
 * Stand-in for the Icon model of the Blueprint library, which no registry serves: an item of an
 * icon list, with nothing that this project calls.
 */
package dev.jahir.blueprint.data.models;

public class Icon {
}
