package com.dormetro.istudy.model.profileresponse;

import com.dormetro.istudy.model.Base;

/**
 * Reply to update-profile; only its message is shown.
 */
public class ProfileUpdate extends Base {
}
