/*
 * Holds the address list as parsed from a response: an outer list plus one nested type per
 * address, with read-only getters and no setters.
 */
package com.pritania.core.address.entity;

import java.util.List;

/**
 * The user's addresses (app/user-address/getUserAddress/{token}).
 */
public class AddressListBean {

    private List<AddressBean> list;

    public List<AddressBean> getList() {
        return list;
    }

    public static class AddressBean {

        private int id;
        private String name;
        private String telephone;
        private String address;
        private boolean isDefault;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Kotlin callers see this getter as the isDefault property that the address adapter reads.
         */
        public boolean getIsDefault() {
            return isDefault;
        }
    }
}
