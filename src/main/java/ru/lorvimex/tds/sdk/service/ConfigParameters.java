/*
 * Two-level string store that keeps parameters per group name in nested hash maps. A group's map
 * is created on the first addParam to it and dropped once removeParam empties it. Each
 * synchronized public operation first validates its keys with checkKeys, then uses getGroup, which
 * either creates a missing group or reports it as null.
 */
package ru.lorvimex.tds.sdk.service;

import java.util.HashMap;
import java.util.Map;

import api.InvalidInputException;
import spec.ParameterStore;

public final class ConfigParameters implements ParameterStore {
    public final Map<String, Map<String, String>> groups = new HashMap<>();

    /**
     * Returns null for an unknown group unless create is true, in which case an empty map is
     * registered and returned. It is not synchronized itself; the public mutators call it while
     * holding this object's monitor.
     */
    public final Map<String, String> getGroup(String group, boolean create) {
        Map<String, String> result;
        if (groups.containsKey(group)) {
            result = groups.get(group);
        } else if (create) {
            result = new HashMap<>();
            groups.put(group, result);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Only null is rejected; empty strings are accepted as group and parameter names.
     */
    public final void checkKeys(String group, String paramName) {
        if (group == null) {
            throw new InvalidInputException("Group can not be null");
        }
        if (paramName == null) {
            throw new InvalidInputException("Parameter name can not be null");
        }
    }

    public synchronized void addParam(String group, String paramName, String paramValue) {
        checkKeys(group, paramName);
        if (paramValue == null) {
            throw new InvalidInputException("Parameter value can not be null");
        }

        final Map<String, String> paramGroup = getGroup(group, true);
        paramGroup.put(paramName, paramValue);
    }

    @Override
    public synchronized String getParamValue(String group, String paramName) {
        checkKeys(group, paramName);

        final Map<String, String> paramGroup = getGroup(group, false);
        if (paramGroup != null) {
            return paramGroup.get(paramName);
        }

        return null;
    }

    public synchronized String removeParam(String group, String paramName) {
        checkKeys(group, paramName);

        final Map<String, String> paramGroup = getGroup(group, false);
        if (paramGroup != null) {
            String value = paramGroup.remove(paramName);
            // Removing the emptied group means getGroup(group, false) gives null for any group
            // with no parameters left.
            if (paramGroup.size() == 0) {
                groups.remove(group);
            }
            return value;
        }

        return null;
    }
}
