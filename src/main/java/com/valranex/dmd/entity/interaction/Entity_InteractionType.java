/*
 * An empty class marked @Deprecated; it declares no fields or methods.
 */
package com.valranex.dmd.entity.interaction;

@Deprecated
public class Entity_InteractionType {
}
