package com.pritania.core.address.entity;

/**
 * One address (app/user-address/getUserAddressById, getUserDefaultAddress).
 */
public class UserAddressBean {

    /**
     * Null when the response carries no address.
     */
    private UserAddress userAddress;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    /**
     * MyAddressViewModel.addAddress copies every declared non-null field into the save body, so this
     * class holds only the fields sent; id stays null for a new address, isDefault null unless it
     * becomes the default.
     */
    public static class UserAddress {

        /**
         * Boxed so that null can mark a new address and leave id out of the save body.
         */
        private Integer id;
        private String name;
        private String telephone;
        private String address;
        /**
         * Boxed so null can mean "leave as it is"; a null field is not copied into the save body.
         */
        private Boolean isDefault;

        /**
         * An address to save: id null adds a new one; isDefault true makes it the default (null
         * leaves that as it is).
         */
        public UserAddress(Integer id, String name, String telephone, String address, Boolean isDefault) {
            this.id = id;
            this.name = name;
            this.telephone = telephone;
            this.address = address;
            this.isDefault = isDefault;
        }

        public Integer getId() {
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
    }
}
