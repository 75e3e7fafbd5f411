package com.velviza.pixsterstudio.ketodietican.util

// The same families under the other names the screens use.
val GothamBold = gothamBold
val GothamBook = gothamBook
val GothamMedium = gothamMedium
