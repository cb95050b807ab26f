/*
 * Empty class with no members, marked deprecated; it carries no data.
 */
package com.valranex.dmd.entity.post;

@Deprecated
public class Entity_Link
{
}
