package com.dornerex.base.entity;

/** Replacement for the watch SDK's ContactBean (not served): a contact on the watch. */
public class ContactBean {
    private final String name;
    private final String number;

    public ContactBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactBean)) return false;
        ContactBean other = (ContactBean) o;
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, number);
    }
}
