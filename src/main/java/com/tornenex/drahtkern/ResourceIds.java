package com.tornenex.drahtkern;

/**
 * Final class that declares no fields or methods.
 */
public final class ResourceIds {
}
