package com.pritania.core.address.entity;

/**
 * One address (app/user-address/getUserAddressById, getUserDefaultAddress).
 */
public class UserAddressBean {

    private UserAddress userAddress;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    /**
     * MyAddressViewModel.addAddress copies every declared non-null field into the save body, so this
     * class holds only the fields sent; id stays null for a new address.
     */
    public static class UserAddress {

        private Integer id;
        private String name;
        private String telephone;
        private String address;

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
